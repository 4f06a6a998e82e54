/*
 * Immutable value holding the audio capture parameters, segment length, upload switches and Drive
 * folder details as one snapshot. Its equals, hashCode and toString cover every field, so two
 * snapshots compare equal only when all ten fields match.
 */
package app.settings;

import app.audio.AudioSource;

import kotlin.jvm.internal.Intrinsics;

public final class AppSettings {
    public final AudioSource audioSource;
    public final int sampleRate;
    public final int channels;
    public final int segmentMinutes;
    /**
     * Nullable, unlike the int fields above. SettingValueWriter stores a null device id as -1.
     */
    public final Integer preferredDeviceId;
    public final boolean uploadEnabled;
    public final boolean uploadOnUnmeteredOnly;
    /**
     * driveFolderId and driveAccountEmail may be null, but driveFolderName may not, as the
     * constructor checks.
     */
    public final String driveFolderId;
    public final String driveFolderName;
    public final String driveAccountEmail;

    public AppSettings(AudioSource audioSource, int sampleRate, int channels, int segmentMinutes, Integer preferredDeviceId, boolean uploadEnabled, boolean uploadOnUnmeteredOnly, String driveFolderId, String driveFolderName, String driveAccountEmail) {
        // Only audioSource and driveFolderName are rejected when null. The other reference fields
        // accept null, and hashCode and toString handle that.
        Intrinsics.checkNotNullParameter(audioSource, "audioSource");
        Intrinsics.checkNotNullParameter(driveFolderName, "driveFolderName");
        this.audioSource = audioSource;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.segmentMinutes = segmentMinutes;
        this.preferredDeviceId = preferredDeviceId;
        this.uploadEnabled = uploadEnabled;
        this.uploadOnUnmeteredOnly = uploadOnUnmeteredOnly;
        this.driveFolderId = driveFolderId;
        this.driveFolderName = driveFolderName;
        this.driveAccountEmail = driveAccountEmail;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppSettings)) {
            return false;
        }
        AppSettings appSettings = (AppSettings) obj;
        // audioSource is compared by identity, which is enough for enum constants. The nullable
        // fields are compared through Intrinsics.areEqual.
        return this.audioSource == appSettings.audioSource && this.sampleRate == appSettings.sampleRate && this.channels == appSettings.channels && this.segmentMinutes == appSettings.segmentMinutes && Intrinsics.areEqual(this.preferredDeviceId, appSettings.preferredDeviceId) && this.uploadEnabled == appSettings.uploadEnabled && this.uploadOnUnmeteredOnly == appSettings.uploadOnUnmeteredOnly && Intrinsics.areEqual(this.driveFolderId, appSettings.driveFolderId) && Intrinsics.areEqual(this.driveFolderName, appSettings.driveFolderName) && Intrinsics.areEqual(this.driveAccountEmail, appSettings.driveAccountEmail);
    }

    @Override
    public final int hashCode() {
        // A fold with multiplier 31 over the same fields that equals compares, in declaration
        // order, so equal objects always hash equally.
        int hash = (((this.audioSource.hashCode() * 31 + this.sampleRate) * 31 + this.channels) * 31 + this.segmentMinutes) * 31;
        Integer deviceId = this.preferredDeviceId;
        // A null preferredDeviceId adds 0, and so does Integer 0, because its hashCode is 0. Those
        // two values hash alike here, while equals still tells them apart.
        int withFlags = (((hash + (deviceId == null ? 0 : deviceId.hashCode())) * 31 + Boolean.hashCode(this.uploadEnabled)) * 31 + Boolean.hashCode(this.uploadOnUnmeteredOnly)) * 31;
        String folderId = this.driveFolderId;
        // driveFolderName is dereferenced without a null check because the constructor already
        // rejects null.
        int withFolder = ((withFlags + (folderId == null ? 0 : folderId.hashCode())) * 31 + this.driveFolderName.hashCode()) * 31;
        String accountEmail = this.driveAccountEmail;
        return withFolder + (accountEmail != null ? accountEmail.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "AppSettings(audioSource=" + this.audioSource + ", sampleRate=" + this.sampleRate + ", channels=" + this.channels + ", segmentMinutes=" + this.segmentMinutes + ", preferredDeviceId=" + this.preferredDeviceId + ", uploadEnabled=" + this.uploadEnabled + ", uploadOnUnmeteredOnly=" + this.uploadOnUnmeteredOnly + ", driveFolderId=" + this.driveFolderId + ", driveFolderName=" + this.driveFolderName + ", driveAccountEmail=" + this.driveAccountEmail + ")";
    }
}
