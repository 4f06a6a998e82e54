package app.destination.gdrive;

public final class SegmentLookupContinuation extends coroutines.ContinuationStep {
    public Object result;
    public int label;
    public final DriveClient owner;

    public SegmentLookupContinuation(DriveClient driveClient, coroutines.ContinuationStep completion) {
        super(completion);
        this.owner = driveClient;
    }

    @Override
    public final Object resumeStep(Object obj) {
        // Stores the value and sets label's top bit, then re-enters installProfile with two null
        // arguments.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.installProfile(null, null, this);
    }
}
