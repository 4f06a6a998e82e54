/*
 * Immutable audio capture settings whose equals, hashCode and toString cover all seven fields in
 * the same order. The constructor sets five of them. Bit depth is fixed at 16, and minFreeBytes is
 * fixed at 209715200 bytes (200 × 1048576).
 */
package app.audio;

import kotlin.jvm.internal.Intrinsics;

public final class CaptureConfig {
    public final int bitDepth;
    public final int channels;
    public final long minFreeBytes;
    /**
     * May be null; equals compares it null-aware through Intrinsics.areEqual, and hashCode uses 0
     * for null.
     */
    public final Integer preferredDeviceId;
    public final int sampleRate;
    /**
     * Stored as given, with no range check; zero or negative values pass through.
     */
    public final long segmentDurationMs;
    public final AudioSource sourceOption;

    public CaptureConfig(int sampleRate, int channels, AudioSource source,
                         long segmentDurationMs, Integer preferredDeviceId) {
        // A null source fails here with a NullPointerException naming sourceOption, before any
        // field is set.
        Intrinsics.checkNotNullParameter(source, "sourceOption");
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitDepth = 16;
        this.sourceOption = source;
        this.segmentDurationMs = segmentDurationMs;
        this.preferredDeviceId = preferredDeviceId;
        this.minFreeBytes = 209715200L;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CaptureConfig)) return false;
        CaptureConfig o = (CaptureConfig) obj;
        // sourceOption is compared by reference, not with equals; all other fields are compared by
        // value.
        if (this.sampleRate != o.sampleRate || this.channels != o.channels
                || this.bitDepth != o.bitDepth || this.sourceOption != o.sourceOption
                || this.segmentDurationMs != o.segmentDurationMs
                || !Intrinsics.areEqual(this.preferredDeviceId, o.preferredDeviceId)) return false;
        return this.minFreeBytes == o.minFreeBytes;
    }

    public final int hashCode() {
        // A 31-multiplier chain in field order: sampleRate, channels, bitDepth, sourceOption,
        // segmentDurationMs, preferredDeviceId, then minFreeBytes added last. Int overflow simply
        // wraps.
        int hash = Integer.hashCode(this.sampleRate) * 31;
        int partial = (((this.sourceOption.hashCode() + ((hash + this.channels) * 31 + this.bitDepth) * 31) * 31
                + Long.hashCode(this.segmentDurationMs)) * 31
                + (this.preferredDeviceId == null ? 0 : this.preferredDeviceId.hashCode())) * 31;
        return Long.hashCode(this.minFreeBytes) + partial;
    }

    public final String toString() {
        return "CaptureConfig(sampleRate=" + this.sampleRate + ", channels=" + this.channels
                + ", bitDepth=" + this.bitDepth + ", sourceOption=" + this.sourceOption
                + ", segmentDurationMs=" + this.segmentDurationMs + ", preferredDeviceId="
                + this.preferredDeviceId + ", minFreeBytes=" + this.minFreeBytes + ")";
    }
}
