// Stands in for kotlin.coroutines.jvm.internal.ContinuationImpl under a readable name.
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class ContinuationBase extends ContinuationImpl implements iq {
    public ContinuationBase(Continuation completion) {
        super(completion);
    }
}
