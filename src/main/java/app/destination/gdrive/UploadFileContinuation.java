/*
 * Resumes DriveClient.uploadFile. It stores the resumed value and sets label's sign bit. It then
 * calls uploadFile again with null and zero arguments and itself.
 */
package app.destination.gdrive;

public final class UploadFileContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final DriveClient owner;

    public UploadFileContinuation(DriveClient driveClient, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = driveClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.uploadFile(null, null, 0L, null, this);
    }
}
