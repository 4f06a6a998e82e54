/*
 * Resumes media.MediaSession.finish. It stores the resumed value, sets label's sign bit to mark a
 * resumption, and passes itself back to finish. owner is not assigned here.
 */
package app.destination.gdrive;

public final class MediaFinishContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public media.MediaSession owner;
    public Object result;
    public int label;
    public final media.MediaSession stepper;

    public MediaFinishContinuation(media.MediaSession session, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.stepper = session;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.stepper.finish(this);
    }
}
