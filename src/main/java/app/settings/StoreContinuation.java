package app.settings;

import app.datastore.state.ResultUnwrapCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumption state for ResultUnwrapCollector.emit. result carries the value handed back on resume.
 */
public final class StoreContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ResultUnwrapCollector collector;

    public StoreContinuation(ResultUnwrapCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // mark the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
