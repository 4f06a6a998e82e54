package app.meeting.recording

/**
 * Aktualizuje status spotkania w DB razem z czasem aktualizacji.
 */
class SetRecordingStatus(private val repository: RecordingRepository, private val meetingId: String, private val status: String) {
    suspend operator fun invoke() {
        repository.dao.updateStatus(meetingId, status, System.currentTimeMillis())
    }
}
