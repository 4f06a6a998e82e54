package app.destination.gdrive;

public final class UploadStepCallback implements functions.UnaryFunction {
    public final concurrent.PendingCall step;

    public UploadStepCallback(concurrent.PendingCall step) {
        this.step = step;
    }

    @Override
    public final Object invoke(Object obj) {
        results.OperationResult result = (results.OperationResult) obj;
        concurrent.PendingCall step = this.step;
        // A result that arrives after the step stops being active is dropped rather than resumed.
        if (step.isActive()) {
            step.resume(result);
        }
        return core.VoidResult.INSTANCE;
    }
}
