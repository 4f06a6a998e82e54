package app.destination.gdrive;

public final class AuthCodeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final DriveAuthorizer owner;

    public AuthCodeContinuation(DriveAuthorizer driveAuthorizer, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = driveAuthorizer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the value and sets label's sign bit, then calls getAccessToken again with a null
        // first argument.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getAccessToken(null, this);
    }
}
