/*
 * Suspension frame for StreamParser.awaitDelay that keeps a saved long, the last result and a
 * state word between resumptions.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState extends ContinuationImpl {
    public long savedLong;
    public Object result;
    public int state;
    public final StreamParser parser;

    public ContinuationState(StreamParser streamParser, Continuation continuationBase) {
        super(continuationBase);
        this.parser = streamParser;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Setting the sign bit marks the state before re-entering awaitDelay with zero arguments
        // and this frame.
        this.state |= Integer.MIN_VALUE;
        return this.parser.awaitDelay(0L, 0L, this);
    }
}
