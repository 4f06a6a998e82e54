package app.meeting.recording

import androidx.room.CoroutinesRoom
import app.meeting.data.InsertSegmentTx
import app.meeting.data.SegmentEntity
import java.io.File

/** Фиксирует завершённый сегмент в БД и пересчитывает счётчики встречи. */
class SegmentFileFinalizer(
    private val repository: RecordingRepository,
    private val meetingId: String,
    private val index: Int,
    private val file: File,
    private val startOffsetMs: Long,
    private val durationMs: Long,
    private val bytes: Long,
) {
    suspend fun finalizeFile() {
        // Пустой сегмент не сохраняется: файл только удаляется.
        if (bytes <= 0L) {
            try {
                // A failed delete is ignored.
                file.delete()
            } catch (_: Throwable) {
            }
            return
        }

        val dao = repository.dao
        val segment = SegmentEntity(
            meetingId = meetingId,
            index = index,
            fileName = file.name,
            startOffsetMs = startOffsetMs,
            durationMs = durationMs,
            bytes = bytes,
        )
        // The segment row is inserted before the meeting is read. If the meeting is missing, the
        // segment stays but the totals are not updated.
        CoroutinesRoom.execute(dao.database, true, InsertSegmentTx(dao, segment, 0))

        val meeting = dao.getMeetingById(meetingId) ?: return
        // durationMs is set to startOffsetMs + durationMs, not summed: 60000 + 30000 gives 90000.
        // totalBytes accumulates, so finalizing the same segment twice counts its bytes twice.
        dao.insertMeeting(
            meeting.copy(
                durationMs = startOffsetMs + durationMs,
                totalBytes = meeting.totalBytes + bytes,
                updatedAt = System.currentTimeMillis(),
            )
        )
    }
}
