package app.destination.gdrive;

public final class FolderIdContinuation extends coroutines.ContinuationStep {
    public Object savedState;
    public Object savedValue;
    public Object result;
    public int label;
    public final GoogleDriveDestination owner;

    public FolderIdContinuation(GoogleDriveDestination googleDriveDestination, coroutines.ContinuationStep completion) {
        super(completion);
        this.owner = googleDriveDestination;
    }

    @Override
    public final Object resumeStep(Object result) {
        // Keeps the resumed value and sets the top bit of label, so 0 becomes -2147483648. Then it
        // calls getOrCreateFolderId again.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getOrCreateFolderId(this);
    }
}
