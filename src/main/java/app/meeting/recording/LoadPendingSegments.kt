package app.meeting.recording

import android.os.CancellationSignal
import app.meeting.converters.EnumConverters
import app.meeting.data.DaoQueryCallable
import app.meeting.data.SegmentEntity
import app.meeting.model.UploadStatus
import t1.u_2

class LoadPendingSegments(
  private val repository: RecordingRepository,
) {
  suspend operator fun invoke(): List<SegmentEntity> {
    val statuses = listOf(UploadStatus.QUEUED, UploadStatus.UPLOADING, UploadStatus.ERROR)
    val dao = repository.dao
    val builder = StringBuilder()
    // Returns segments that still need uploading, failed ones included.
    builder.append("SELECT * FROM segments WHERE uploadStatus IN (")
    val size = statuses.size
    // Um placeholder por status
    d2.a_2.p(size, builder)
    // `index` is quoted because INDEX is an SQL keyword; each meeting's segments come back
    // together, in order.
    val query = u_2.d(builder.append(") ORDER BY meetingId, `index`").toString(), size)
    // Bind positions start at 1.
    var argIndex = 1
    for (status in statuses) {
      query.k(EnumConverters.uploadStatusToString(status), argIndex)
      argIndex++
    }
    val signal = CancellationSignal()
    return t1.g_2.b(dao.database, signal, DaoQueryCallable(dao, query, 4))
  }
}
