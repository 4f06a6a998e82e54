/*
 * Resumes media.MediaSession.handle. It stores the resumed value and sets label's sign bit. It
 * then calls handle with null for its first argument and itself as the continuation. owner and
 * input are not assigned here.
 */
package app.destination.gdrive;

public final class MediaHandleContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public media.MediaSession owner;
    public Object input;
    public Object result;
    public int label;
    public final media.MediaSession stepper;

    public MediaHandleContinuation(media.MediaSession session, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.stepper = session;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.stepper.handle(null, this);
    }
}
