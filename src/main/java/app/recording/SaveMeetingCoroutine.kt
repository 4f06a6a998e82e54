/*
 * Runs TouchMeeting, invoked as a function, with the recording repository, meeting id and title.
 */
package app.recording

import kotlinx.coroutines.Dispatchers

import app.meeting.recording.TouchMeeting

import kotlinx.coroutines.withContext

import ru.itrecorder.meetingcapture.service.RecordingService

suspend fun saveMeetingCoroutine(service: RecordingService, meetingId: String, title: String): Unit = withContext(Dispatchers.IO) {
    // Runs on Dispatchers.IO.
    TouchMeeting(service.component.recordingRepository, meetingId, title)()
}
