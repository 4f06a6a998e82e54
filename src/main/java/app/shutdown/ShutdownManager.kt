package app.shutdown

import app.settings.PreferenceKeys
import kotlinx.coroutines.flow.first
import ru.itrecorder.meetingcapture.MeetingCaptureApp

/** После восстановления при старте приложения ставит в очередь выгрузку, если она включена. */
class ShutdownManager(private val app: MeetingCaptureApp, private val preferenceKeys: PreferenceKeys) {
    suspend fun shutdown() {
        if (preferenceKeys.repository.first().uploadEnabled) {
            app.appComponent().recordingController.startRecording()
        }
    }
}
