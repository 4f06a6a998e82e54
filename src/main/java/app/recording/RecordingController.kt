package app.recording

import app.meeting.recording.DeleteRecordingFiles
import app.meeting.recording.RecordingRepository
import ru.itrecorder.meetingcapture.MeetingCaptureApp
import ru.itrecorder.meetingcapture.upload.scheduleUpload

/** Выгрузка готовых записей и удаление встречи. */
class RecordingController(private val app: MeetingCaptureApp, private val repository: RecordingRepository) {
    /** Запускает выгрузку ожидающих записей (вызывается после включения выгрузки). */
    suspend fun startUpload() {
        scheduleUpload(app)
    }

    suspend fun deleteRecording(id: String) {
        DeleteRecordingFiles(repository, id).delete()
    }
}
