/*
 * Lists every segment whose upload status is queued, uploading or error, ordered by meeting and
 * then by index. It builds a Room IN query with one bound placeholder per status.
 */
package app.meeting.recording

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import app.meeting.data.DaoQueryCallable
import app.meeting.data.SegmentEntity
import app.meeting.model.UploadStatus
import converters.Converters

class LoadPendingSegments(
  private val repository: RecordingRepository,
) {
  @Suppress("UNCHECKED_CAST")
  suspend operator fun invoke(): List<SegmentEntity> {
    val statuses = listOf(UploadStatus.QUEUED, UploadStatus.UPLOADING, UploadStatus.ERROR)
    val dao = repository.dao
    val builder = StringBuilder()
    builder.append("SELECT * FROM segments WHERE uploadStatus IN (")
    val size = statuses.size
    // Um placeholder por status
    appendPlaceholders(builder, size)
    // The argument count given to acquire must equal the number of placeholders. The index column
    // is backquoted because INDEX is an SQL keyword.
    val query = RoomSQLiteQuery.acquire(builder.append(") ORDER BY meetingId, `index`").toString(), size)
    var argIndex = 1
    // Bind positions are 1-based, in the same order as the statuses list.
    for (status in statuses) {
      query.bindString(argIndex, Converters.fromUploadStatus(status))
      argIndex++
    }
    val signal = CancellationSignal()
    return CoroutinesRoom.execute(dao.database, false, signal, DaoQueryCallable(dao, query, 4)) as List<SegmentEntity>
  }
}
