package app.settings;

import app.datastore.state.ResultUnwrapCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumption state for ResultUnwrapCollector.emit. L$0 carries the value handed back on resume.
 */
public final class StoreContinuation extends ContinuationImpl {
    public Object L$0;
    public int label;
    public final ResultUnwrapCollector this$0;

    public StoreContinuation(ResultUnwrapCollector collector, Continuation completion) {
        super(completion);
        this.this$0 = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.L$0 = obj;
        // mark the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
