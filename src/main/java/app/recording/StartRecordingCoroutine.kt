/*
 * Marks the service as recording for the given meeting through setRecording.
 */
package app.recording

import ru.itrecorder.meetingcapture.service.RecordingService

suspend fun startRecordingCoroutine(service: RecordingService, meetingId: String) {
    service.setRecording(true, meetingId)
}
