package app.recording

import M2.F_2

import app.meeting.recording.RecordingRepository
import app.meeting.recording.TouchMeeting

import kotlinx.coroutines.withContext

import ru.itrecorder.meetingcapture.service.RecordingService

suspend fun saveMeetingCoroutine(service: RecordingService, meetingId: String, title: String): Unit = withContext(F_2.b) {
    // Throws ClassCastException if the repository is not a RecordingRepository; runs on F_2.b.
    TouchMeeting((service.component.repository as RecordingRepository), meetingId, title)()
}
