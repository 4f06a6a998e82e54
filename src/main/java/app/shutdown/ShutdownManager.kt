package app.shutdown

import ru.itrecorder.meetingcapture.MeetingCaptureApp

/** После восстановления при старте приложения ставит в очередь выгрузку (если она включена). */
class ShutdownManager(private val app: MeetingCaptureApp) {
    suspend fun shutdown() {
        app.component.recordingController.startUpload()
    }
}
