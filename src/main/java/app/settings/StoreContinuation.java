package app.settings;

import app.datastore.state.x_2;

/**
 * Resumption state for x_2.f. L$0 carries the value handed back on resume.
 */
public final class StoreContinuation extends u2.c_2 {
    public Object L$0;
    public int label;
    public final x_2 this$0;

    public StoreContinuation(x_2 collector, s2.d_2 completion) {
        super(completion);
        this.this$0 = collector;
    }

    @Override
    public final Object n(Object obj) {
        this.L$0 = obj;
        // mark the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.this$0.f(null, this);
    }
}
