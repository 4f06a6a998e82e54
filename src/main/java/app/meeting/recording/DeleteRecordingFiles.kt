/*
 * Deletes the recording folder first and the database row second. A file error never stops the
 * database delete.
 */
package app.meeting.recording

import androidx.room.CoroutinesRoom
import app.meeting.data.DeleteMeetingTx
import java.io.File

/** Удаляет встречу из БД и всю папку записи на диске. */
class DeleteRecordingFiles(
    private val repository: RecordingRepository,
    private val meetingId: String,
) {
    suspend fun delete() {
        val dao = repository.dao
        val meeting = dao.getMeetingById(meetingId)
        meeting?.let {
            // runCatching swallows any error from the disk step. An unknown meeting id skips the
            // disk step but still runs the row delete.
            runCatching { File(it.folderPath).deleteRecursively() }
        }
        CoroutinesRoom.execute(dao.database, true, DeleteMeetingTx(dao, meetingId, 0))
    }
}
