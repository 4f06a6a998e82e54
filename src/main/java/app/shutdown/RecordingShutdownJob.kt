package app.shutdown

import app.meeting.recording.RecoverRecordings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.itrecorder.meetingcapture.MeetingCaptureApp

// Сначала выполняет работу с репозиторием на Dispatchers.IO, затем вызывает остановку.
// Ошибки каждого шага игнорируются.
class RecordingShutdownJob(private val app: MeetingCaptureApp) {

    /**
     * Recovery and shutdown sit in separate runCatching blocks, so a failed recovery never
     * prevents the shutdown call.
     */
    suspend fun run() {
        runCatching {
            val repository = app.component.recordingRepository
            withContext(Dispatchers.IO) {
                RecoverRecordings(repository).invoke()
            }
        }
        runCatching { app.component.shutdownManager.shutdown() }
    }
}
