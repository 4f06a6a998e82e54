/*
 * Reads the meeting, appends one gap object to its gapsJson array and writes the whole meeting
 * back with a fresh updatedAt.
 */
package app.meeting.recording

import app.meeting.data.MicGap
import org.json.JSONArray
import org.json.JSONObject

/** Помечает интервал разрыва микрофона в JSON-таймлайне встречи. */
class MicInterruptionRecorder(
    private val repository: RecordingRepository,
    private val meetingId: String,
    private val gap: MicGap,
) {
    suspend fun record() {
        val dao = repository.dao
        // An unknown meeting id makes the call do nothing.
        val meeting = dao.getMeetingById(meetingId) ?: return
        // If gapsJson cannot be parsed, it starts over as an empty array, so earlier text in it is
        // lost on write.
        val gaps = try {
            JSONArray(meeting.gapsJson)
        } catch (_: Throwable) {
            JSONArray()
        }

        // Each call appends one entry, such as atMs 120000 with durationMs 3000. Calling again for
        // the same gap adds a duplicate.
        gaps.put(
            JSONObject().apply {
                put("atMs", gap.atMs)
                put("durationMs", gap.durationMs)
                put("reason", "микрофон был недоступен")
            }
        )

        // The read above and this write are separate calls, not one transaction.
        dao.insertMeeting(
            meeting.copy(
                gapsJson = gaps.toString(),
                updatedAt = System.currentTimeMillis(),
            )
        )
    }
}
