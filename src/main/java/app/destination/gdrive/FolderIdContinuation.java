/*
 * Holds the suspended state of GoogleDriveDestination.getOrCreateFolderId, with savedState and
 * savedValue left for that method to fill. Each resume stores the value, sets label's sign bit and
 * calls getOrCreateFolderId with this object.
 */
package app.destination.gdrive;

public final class FolderIdContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object savedState;
    public Object savedValue;
    public Object result;
    public int label;
    public final GoogleDriveDestination owner;

    public FolderIdContinuation(GoogleDriveDestination googleDriveDestination, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = googleDriveDestination;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getOrCreateFolderId(this);
    }
}
