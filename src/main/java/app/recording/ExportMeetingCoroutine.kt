/*
 * Records a microphone interruption for a meeting by handing a MicGap to MicInterruptionRecorder
 * on the IO dispatcher.
 */
package app.recording

import kotlinx.coroutines.Dispatchers

import app.meeting.data.MicGap
import app.meeting.recording.MicInterruptionRecorder

import kotlinx.coroutines.withContext

import ru.itrecorder.meetingcapture.service.RecordingService

suspend fun recordMicGapCoroutine(service: RecordingService, meetingId: String, startTime: Long, endTime: Long): Unit = withContext(Dispatchers.IO) {
    val repo = service.component.recordingRepository
    // The second argument is a length, not an end time: start 1000 and end 4000 give 3000.
    val gap = MicGap(startTime, endTime - startTime)
    MicInterruptionRecorder(repo, meetingId, gap).record()
}
