/*
 * Successful upload outcome holding the remote id, which the constructor rejects if null. equals
 * compares remoteId, hashCode is the id's hash, and toString prints Success(remoteId=...).
 */
package app.destination.gdrive;

public final class UploadSuccess implements UploadOutcome {
    public final String remoteId;

    public UploadSuccess(String remoteId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(remoteId, "remoteId");
        this.remoteId = remoteId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UploadSuccess)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.remoteId, ((UploadSuccess) obj).remoteId);
    }

    @Override
    public final int hashCode() {
        // Needs no null branch, because the constructor guarantees a non-null id.
        return this.remoteId.hashCode();
    }

    @Override
    public final String toString() {
        return "Success(remoteId=" + this.remoteId + ")";
    }
}
