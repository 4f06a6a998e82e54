/*
 * Upload outcome that asks for a retry and carries a reason, which may be null. equals and
 * hashCode depend only on reason, so two null reasons match. toString prints Retry(reason=...).
 */
package app.destination.gdrive;

public final class UploadRetry implements UploadOutcome {
    public final String reason;

    public UploadRetry(String reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UploadRetry)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.reason, ((UploadRetry) obj).reason);
    }

    @Override
    public final int hashCode() {
        return this.reason == null ? 0 : this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return "Retry(reason=" + this.reason + ")";
    }
}
