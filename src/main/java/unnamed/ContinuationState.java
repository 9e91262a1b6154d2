package unnamed;

public final class ContinuationState extends ContinuationBase {
    public long savedLong;
    public Object result;
    public int state;
    public final StreamParser parser;

    public ContinuationState(StreamParser streamParser, ContinuationBase continuationBase) {
        super(continuationBase);
        this.parser = streamParser;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the low bits, then re-enters awaitDelay with this object so
        // it continues from the saved state.
        this.state |= Integer.MIN_VALUE;
        return this.parser.postFling(0L, 0L, this);
    }
}
