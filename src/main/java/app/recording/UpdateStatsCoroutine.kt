/*
 * Runs once a segment file is finished. It finalizes the file through SegmentFileFinalizer on the
 * IO dispatcher, then updates the counts in RecordingStatusStore.
 */
package app.recording

import kotlinx.coroutines.Dispatchers

import app.meeting.recording.SegmentFileFinalizer

import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.withContext

import java.io.File

import ru.itrecorder.meetingcapture.service.RecordingService

suspend fun updateStatsCoroutine(
    service: RecordingService,
    meetingId: String,
    index: Int,
    segmentFile: File,
    segmentBytes: Long,
    startOffsetMs: Long,
    durationMs: Long,
) {
    val repo = service.component.recordingRepository

    // If finalizing throws, the exception propagates and the counts below stay unchanged.
    withContext(Dispatchers.IO) {
        SegmentFileFinalizer(repo, meetingId, index, segmentFile, startOffsetMs, durationMs, segmentBytes).finalizeFile()
    }

    RecordingStatusStore.state.getAndUpdate {
        // The count comes from the index, so index 2 gives 3 segments; bytes add up, so 1000 plus
        // 500 gives 1500.
        it.copy(segments = index + 1, bytes = it.bytes + segmentBytes)
    }
}
