package app.meeting.recording

import androidx.room.CoroutinesRoom
import app.meeting.data.DeleteMeetingTx
import app.meeting.data.UpdateStatusTx
import app.meeting.model.StopReason
import ru.itrecorder.meetingcapture.upload.scheduleUpload

class EnqueueUpload(
  private val repository: RecordingRepository,
  private val meetingId: String,
) {
  suspend operator fun invoke() {
    val db = repository.dao
    // These are two separate transactions, and the status update takes its timestamp after the
    // requeue of the not-uploaded segments.
    CoroutinesRoom.execute(db.database, true, DeleteMeetingTx(db, meetingId))
    val now = System.currentTimeMillis()
    CoroutinesRoom.execute(
      db.database, true,
      UpdateStatusTx(db = db, status = StopReason.QUEUED, now = now, meetingId = meetingId),
    )
    scheduleUpload(repository.context)
  }
}
