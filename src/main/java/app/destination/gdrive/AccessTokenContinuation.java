package app.destination.gdrive;

public final class AccessTokenContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final DriveAuthorizer owner;

    public AccessTokenContinuation(DriveAuthorizer driveAuthorizer, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = driveAuthorizer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Keeps the resumed value and sets label's top bit, so 1 becomes -2147483647. Then it
        // re-enters getConsentIntent with this step.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getConsentIntent(null, this);
    }
}
