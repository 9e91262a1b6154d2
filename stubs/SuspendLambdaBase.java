// Stands in for kotlin.coroutines.jvm.internal.SuspendLambda as the decompiled code extends it: create hands on to newInstance(completion, value).
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class SuspendLambdaBase extends SuspendLambda {
    public SuspendLambdaBase(int arity, Continuation completion) {
        super(arity, completion);
    }

    public abstract Continuation newInstance(Continuation completion, Object value);

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return newInstance(completion, value);
    }

    @Override
    public String toString() {
        // Just the class name, where SuspendLambda renders the lambda's signature or its
        // continuation.
        return getClass().getName();
    }
}
