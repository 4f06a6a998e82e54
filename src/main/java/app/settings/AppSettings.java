package app.settings;

import A.m_2;

import C2.j_2;

import audio.AudioSource;

import w.H_2;

/**
 * Value object for all user settings. equals, hashCode and toString each list every field, so a
 * new field must be added to all three.
 */
public final class AppSettings {
    public final AudioSource audioSource;
    public final int sampleRate;
    public final int channels;
    public final int segmentMinutes;
    public final Integer preferredDeviceId;
    public final boolean uploadEnabled;
    public final boolean uploadOnUnmeteredOnly;
    public final String driveFolderId;
    public final String driveFolderName;
    public final String driveAccountEmail;

    /**
     * preferredDeviceId, driveFolderId and driveAccountEmail may be null. audioSource must not be,
     * because hashCode dereferences it.
     */
    public AppSettings(AudioSource audioSource, int sampleRate, int channels, int segmentMinutes, Integer preferredDeviceId, boolean uploadEnabled, boolean uploadOnUnmeteredOnly, String driveFolderId, String driveFolderName, String driveAccountEmail) {
        j_2.e(audioSource, "audioSource");
        j_2.e(driveFolderName, "driveFolderName");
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
        // fields are compared through j_2.a.
        return this.audioSource == appSettings.audioSource && this.sampleRate == appSettings.sampleRate && this.channels == appSettings.channels && this.segmentMinutes == appSettings.segmentMinutes && j_2.a(this.preferredDeviceId, appSettings.preferredDeviceId) && this.uploadEnabled == appSettings.uploadEnabled && this.uploadOnUnmeteredOnly == appSettings.uploadOnUnmeteredOnly && j_2.a(this.driveFolderId, appSettings.driveFolderId) && j_2.a(this.driveFolderName, appSettings.driveFolderName) && j_2.a(this.driveAccountEmail, appSettings.driveAccountEmail);
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier chain in declaration order. It must cover the same fields as
        // equals. For example, a null preferredDeviceId adds 0 before the next multiply.
        int hash = l.j_2.a(this.segmentMinutes, l.j_2.a(this.channels, l.j_2.a(this.sampleRate, this.audioSource.hashCode() * 31, 31), 31), 31);
        Integer deviceId = this.preferredDeviceId;
        int withFlags = m_2.e(m_2.e((hash + (deviceId == null ? 0 : deviceId.hashCode())) * 31, 31, this.uploadEnabled), 31, this.uploadOnUnmeteredOnly);
        String folderId = this.driveFolderId;
        int withFolder = H_2.a((withFlags + (folderId == null ? 0 : folderId.hashCode())) * 31, 31, this.driveFolderName);
        String accountEmail = this.driveAccountEmail;
        return withFolder + (accountEmail != null ? accountEmail.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "AppSettings(audioSource=" + this.audioSource + ", sampleRate=" + this.sampleRate + ", channels=" + this.channels + ", segmentMinutes=" + this.segmentMinutes + ", preferredDeviceId=" + this.preferredDeviceId + ", uploadEnabled=" + this.uploadEnabled + ", uploadOnUnmeteredOnly=" + this.uploadOnUnmeteredOnly + ", driveFolderId=" + this.driveFolderId + ", driveFolderName=" + this.driveFolderName + ", driveAccountEmail=" + this.driveAccountEmail + ")";
    }
}
