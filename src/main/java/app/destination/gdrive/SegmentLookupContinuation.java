package app.destination.gdrive;

public final class SegmentLookupContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final DriveClient owner;

    public SegmentLookupContinuation(DriveClient driveClient, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = driveClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the value and sets label's top bit, then re-enters findOrCreateFolder with two null
        // arguments.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.findOrCreateFolder(null, null, this);
    }
}
