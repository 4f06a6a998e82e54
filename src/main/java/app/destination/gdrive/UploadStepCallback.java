/*
 * Hands an AuthorizationResult to a waiting coroutine. invoke casts its argument and resumes step
 * with it only while step is active. A result that arrives after step is cancelled or completed is
 * dropped, and Unit is returned either way.
 */
package app.destination.gdrive;

public final class UploadStepCallback implements kotlin.jvm.functions.Function1 {
    public final kotlinx.coroutines.CancellableContinuation step;

    public UploadStepCallback(kotlinx.coroutines.CancellableContinuation step) {
        this.step = step;
    }

    @Override
    public final Object invoke(Object obj) {
        com.google.android.gms.auth.api.identity.AuthorizationResult result = (com.google.android.gms.auth.api.identity.AuthorizationResult) obj;
        kotlinx.coroutines.CancellableContinuation step = this.step;
        // Resuming a continuation that is no longer active is skipped here instead of being
        // attempted.
        if (step.isActive()) {
            step.resumeWith(result);
        }
        return kotlin.Unit.INSTANCE;
    }
}
