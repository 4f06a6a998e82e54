/*
 * Holds the suspended state of GoogleDriveDestination.checkAccess. On resume it stores the value,
 * sets label's sign bit to mark a resumption, and calls checkAccess again with itself. owner is
 * not assigned here.
 */
package app.destination.gdrive;

public final class CheckAccessContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public GoogleDriveDestination owner;
    public Object result;
    public int label;
    public final GoogleDriveDestination stepper;

    public CheckAccessContinuation(GoogleDriveDestination googleDriveDestination, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.stepper = googleDriveDestination;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.stepper.checkAccess(this);
    }
}
