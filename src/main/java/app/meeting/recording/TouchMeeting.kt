package app.meeting.recording

/**
 * Ustawia status spotkania i odświeża updatedAt.
 */
class TouchMeeting(private val repository: RecordingRepository, private val meetingId: String, private val status: String) {
    suspend operator fun invoke() {
        val m = repository.dao.getMeetingById(meetingId) ?: return
        repository.dao.saveMeeting(m.copy(status = status, updatedAt = System.currentTimeMillis()))
    }
}
