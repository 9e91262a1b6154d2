// Stands in for kotlin.jvm.functions.Function2 under its minified name (method f); a plain Continuation is handed on as iq.
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface d60 extends Function2<Object, Object, Object> {
    Object f(Object a, Object b);

    @Override
    default Object invoke(Object a, Object b) {
        return f(a, b instanceof Continuation && !(b instanceof iq) ? Bridge.asIq((Continuation<?>) b) : b);
    }
}
