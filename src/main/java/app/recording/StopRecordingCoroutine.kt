/*
 * Clears the recording state through setRecording with false and no meeting id.
 */
package app.recording

import ru.itrecorder.meetingcapture.service.RecordingService

suspend fun stopRecordingCoroutine(service: RecordingService) {
    service.setRecording(false, null)
}
