/*
 * Builds a Room count query with three placeholders and binds the meeting id, the AUDIO kind and
 * the UPLOADED status name. It then runs the query through CoroutinesRoom outside a transaction.
 */
package app.meeting.recording

import android.os.CancellationSignal
import androidx.room.RoomSQLiteQuery
import androidx.room.CoroutinesRoom
import app.meeting.data.DaoQueryCallable
import app.meeting.model.UploadStatus

class CountAudioSegments(
    private val repository: RecordingRepository,
    private val meetingId: String,
) {
    // Считает аудиосегменты встречи, которые ещё не выгружены.
    suspend fun count(): Int {
        val dao = repository.dao
        // The 3 is the placeholder count, and the 1-based bind indexes below must match the
        // placeholders in order.
        val query = RoomSQLiteQuery.acquire(
            "SELECT COUNT(*) FROM segments WHERE meetingId = ? AND kind = ? AND uploadStatus != ?",
            3
        )
        query.bindString(1, meetingId)
        query.bindString(2, "AUDIO")
        query.bindString(3, UploadStatus.UPLOADED.name)
        val signal = CancellationSignal()
        // The false flag means no transaction is used. The result is cast to Int.
        return CoroutinesRoom.execute(dao.database, false, signal, DaoQueryCallable(dao, query, 6)) as Int
    }
}
