/*
 * Checked upload exception with a retryable flag. super receives the message before the non-null
 * check runs.
 */
package app.destination.gdrive;

public final class UploadException extends Exception {
    public final boolean retryable;

    public UploadException(String message, boolean retryable) {
        super(message);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
        this.retryable = retryable;
    }
}
