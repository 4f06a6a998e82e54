package app.meeting.recording

import app.meeting.model.StopReason

/**
 * Aktualizuje status spotkania w DB razem z czasem aktualizacji.
 */
class SetRecordingStatus(private val repository: RecordingRepository, private val meetingId: String, private val status: String) {
    suspend operator fun invoke() {
        repository.dao.updateStatus(meetingId, StopReason.valueOf(status), System.currentTimeMillis())
    }
}
