// Stands in for kotlin.jvm.functions.Function1 under its minified name (method g).
package unnamed;

import kotlin.jvm.functions.Function1;

public interface z50 extends Function1<Object, Object> {
    Object g(Object a);

    @Override
    default Object invoke(Object a) {
        return g(a);
    }
}
