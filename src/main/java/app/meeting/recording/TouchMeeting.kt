/*
 * Reloads the meeting and, if it exists, saves a copy with the new title and the current time as
 * updatedAt.
 */
package app.meeting.recording

/**
 * Ustawia tytuł spotkania i odświeża updatedAt.
 */
class TouchMeeting(private val repository: RecordingRepository, private val meetingId: String, private val title: String) {
    suspend operator fun invoke() {
        val m = repository.dao.getMeetingById(meetingId) ?: return
        repository.dao.insertMeeting(m.copy(title = title, updatedAt = System.currentTimeMillis()))
    }
}
