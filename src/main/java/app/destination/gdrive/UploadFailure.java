/*
 * Upload failure carrying a reason, which may be null. Equality and hashing depend only on reason:
 * two null reasons are equal and hash to 0. toString prints Failure(reason=...).
 */
package app.destination.gdrive;

public final class UploadFailure implements UploadOutcome {
    public final String reason;

    public UploadFailure(String reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UploadFailure)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.reason, ((UploadFailure) obj).reason);
    }

    @Override
    public final int hashCode() {
        // Null maps to 0, matching equals, which treats two null reasons as equal.
        return this.reason == null ? 0 : this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(reason=" + this.reason + ")";
    }
}
