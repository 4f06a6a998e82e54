package app.meeting.recording

import app.meeting.data.DeleteMeetingTx
import app.meeting.data.UpdateStatusTx
import app.meeting.model.StopReason

class EnqueueUpload(
  private val repository: RecordingRepository,
  private val meetingId: String,
) {
  suspend operator fun invoke() {
    val db = repository.dao
    // These are two separate transactions, and the status update takes its timestamp after the
    // delete.
    t1.g_2.c(db.database, DeleteMeetingTx(db, meetingId))
    val now = System.currentTimeMillis()
    t1.g_2.c(
      db.database,
      UpdateStatusTx(db = db, status = StopReason.QUEUED, now = now, meetingId = meetingId),
    )
  }
}
