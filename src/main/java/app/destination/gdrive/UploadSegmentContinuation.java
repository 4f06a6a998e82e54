/*
 * Suspended state of GoogleDriveDestination.uploadSegment. Its fields are slots for the upload's
 * inputs and intermediate values, such as the client, the file, the ids and the size, which that
 * method uses. Each resume stores the value, sets label's sign bit and calls uploadSegment with
 * three nulls and itself.
 */
package app.destination.gdrive;

public final class UploadSegmentContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public GoogleDriveDestination owner;
    public Object driveClient;
    public Object file;
    public Object segment;
    public Object folderId;
    public Object fileName;
    public String segmentKey;
    public String parentId;
    public long fileSize;
    public Object result;
    public int label;
    public final GoogleDriveDestination stepper;

    public UploadSegmentContinuation(GoogleDriveDestination googleDriveDestination, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.stepper = googleDriveDestination;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.stepper.uploadSegment(null, null, null, this);
    }
}
