/*
 * Starts a new recording under a random UUID and the current time. It creates a folder named by
 * that id under filesDir/recordings/in-progress, then inserts a MeetingEntity in RECORDING state
 * through a Room transaction. The one startedAt value fills startedAt, createdAt and updatedAt.
 * The returned entity is the same object that was inserted.
 */
package app.meeting.recording

import androidx.room.CoroutinesRoom
import app.audio.CaptureConfig
import app.meeting.data.InsertMeetingTx
import app.meeting.data.MeetingEntity
import app.meeting.model.MeetingType
import app.meeting.model.StopReason
import org.json.JSONArray
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/** Создаёт встречу и папку записи. */
class CreateRecordingSession(
    private val repository: RecordingRepository,
    private val title: String,
    private val meetingType: MeetingType,
    private val config: CaptureConfig,
    private val participants: ArrayList<String>?,
) {
    suspend fun create(): MeetingEntity {
        val id = UUID.randomUUID().toString()
        val startedAt = System.currentTimeMillis()
        val folder = File(File(File(repository.context.filesDir, "recordings"), "in-progress"), id)
        // mkdirs also creates the recordings and in-progress parent folders when they are missing.
        folder.mkdirs()

        // A title that is blank, including one made only of spaces, is replaced by a default. The
        // default is built from the start time in a day.month hour:minute pattern using the device
        // locale.
        val title = if (title.isNotBlank()) title else "Встреча ${
            SimpleDateFormat("dd.MM HH:mm", Locale.getDefault()).format(Date(startedAt))
        }"
        // The meeting starts as RECORDING with zero duration and bytes. Participants are stored as a
        // JSON array, e.g. ["Анна","Олег"], and gaps start empty.
        val meeting = MeetingEntity(
            id = id,
            title = title,
            startedAt = startedAt,
            finishedAt = null,
            durationMs = 0L,
            status = StopReason.RECORDING,
            meetingType = meetingType.name,
            audioSource = config.sourceOption.name,
            sampleRate = config.sampleRate,
            channels = config.channels,
            bitDepth = config.bitDepth,
            totalBytes = 0L,
            folderPath = folder.absolutePath,
            participantsJson = JSONArray(participants).toString(),
            externalRefsJson = "{}",
            gapsJson = "[]",
            createdAt = startedAt,
            updatedAt = startedAt,
        )

        val dao = repository.dao
        // The true flag runs the insert inside a transaction, and create suspends until the insert
        // returns.
        CoroutinesRoom.execute(dao.database, true, InsertMeetingTx(dao, 0, meeting))
        return meeting
    }
}
