/*
 * Adapts a flow collector in one of two modes chosen by stage. Stage 0 unwraps cached store states
 * into their values. Any other stage maps a Preferences snapshot into AppSettings. Either result
 * goes to the wrapped downstream collector, and StoreStateLoader uses stage 0 to forward cache
 * updates.
 */
package app.datastore.state

import androidx.datastore.preferences.core.Preferences
import app.audio.AudioSource
import app.settings.AppSettings
import app.settings.PreferenceKeys
import kotlinx.coroutines.flow.FlowCollector

// Режим 0 разворачивает состояние хранилища, иначе собирает настройки из Preferences.
internal class ResultUnwrapCollector(
    private val downstream: FlowCollector<Any?>,
    private val stage: Int,
) : FlowCollector<Any?> {

    /**
     * The mode is fixed at construction, so an instance takes the same branch for every value it
     * receives.
     */
    override suspend fun emit(value: Any?) {
        if (stage == 0) {
            when (value) {
                is Ready -> {
                    downstream.emit(value.value)
                }

                is Idle, is Closed -> {
                    // Idle and Closed end the flow with IllegalStateException, and Failed rethrows
                    // the error it carries.
                    throw IllegalStateException(
                        "This is a bug in DataStore. Please file a bug at: " +
                            "https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                    )
                }

                is Failed -> throw value.error
            }
        } else {
            // The cast throws ClassCastException for any value that is not Preferences.
            val prefs = value as Preferences
            // A missing key and a stored name that matches no AudioSource entry both fall back to
            // AUTO.
            val audioSource = prefs[PreferenceKeys.audioSourceKey]
                ?.let { name -> AudioSource.entries.firstOrNull { it.name == name } }
                ?: AudioSource.AUTO

            // Absent keys get defaults: 16000 Hz, 1 channel, 5-minute segments, upload off and
            // unmetered only. A stored device id of -1 becomes null, while 0 is kept.
            downstream.emit(
                AppSettings(
                    /* audioSource = */ audioSource,
                    /* sampleRate = */ prefs[PreferenceKeys.sampleRateKey] ?: 16_000,
                    /* channels = */ prefs[PreferenceKeys.channelsKey] ?: 1,
                    /* segmentMinutes = */ prefs[PreferenceKeys.segmentMinutesKey] ?: 5,
                    /* preferredDeviceId = */ prefs[PreferenceKeys.preferredDeviceIdKey]?.takeIf { it >= 0 },
                    /* uploadEnabled = */ prefs[PreferenceKeys.uploadEnabledKey] ?: false,
                    /* uploadOnUnmeteredOnly = */ prefs[PreferenceKeys.unmeteredOnlyKey] ?: true,
                    /* driveFolderId = */ prefs[PreferenceKeys.driveFolderIdKey],
                    /* driveFolderName = */ prefs[PreferenceKeys.driveFolderNameKey] ?: "Meeting Capture",
                    /* driveAccountEmail = */ prefs[PreferenceKeys.driveAccountEmailKey],
                )
            )
        }
    }
}
