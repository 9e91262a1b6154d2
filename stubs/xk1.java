// Stands in for kotlin.coroutines.jvm.internal.SuspendLambda under its minified name (o = create, q = invokeSuspend).
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class xk1 extends SuspendLambda {
    public xk1(int arity, Continuation completion) {
        super(arity, completion);
    }

    public abstract Continuation o(Continuation completion, Object value);

    public abstract Object q(Object result);

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return o(completion, value);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        return q(result);
    }

    @Override
    public String toString() {
        return getClass().getName();
    }
}
