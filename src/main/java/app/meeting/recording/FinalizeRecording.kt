/*
 * Closes out a recorded meeting: it loads the meeting and its segments, and if there are none it
 * removes the folder and the meeting. Otherwise it moves the folder into recordings/done, saves
 * the totals and final status, and writes meeting.json, which it then registers as a segment. The
 * meeting row is saved with the moved path before repository.spillRecording runs. The segments are
 * read again after that call, so the JSON lists them as stored at that point. It returns null when
 * the meeting is missing or has no segments, and otherwise the last finalized entity.
 */
package app.meeting.recording

import androidx.room.CoroutinesRoom
import app.meeting.data.DeleteMeetingTx
import app.meeting.data.InsertSegmentTx
import app.meeting.data.MeetingEntity
import app.meeting.data.SegmentEntity
import app.meeting.model.StopReason
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/** Finaliza uma gravação: move a pasta para done/, atualiza a reunião e grava meeting.json. */
class FinalizeRecording(
  private val repository: RecordingRepository,
  private val meetingId: String,
  private val interrupted: Boolean,
) {
  suspend operator fun invoke(): MeetingEntity? {
    val dao = repository.dao
    val meeting = dao.getMeetingById(meetingId) ?: return null
    val segments = dao.getSegmentsForMeeting(meetingId)
    val now = System.currentTimeMillis()

    // A meeting with no segments is dropped entirely, and runCatching swallows folder deletion
    // failures, so the row is deleted even if the files stay behind.
    if (segments.isEmpty()) {
      // Nada gravado — descarta pasta e metadados
      runCatching { File(meeting.folderPath).deleteRecursively() }
      CoroutinesRoom.execute(dao.database, true, DeleteMeetingTx(dao, meetingId, 0))
      return null
    }

    // Move a pasta do material (local) para done/: "{data}_{titulo-curto}"
    val recordingsRoot = File(repository.context.filesDir, "recordings")
    val doneDir = File(recordingsRoot, "done")
    val datePart = SimpleDateFormat("yyyy-MM-dd_HH-mm", Locale.US)
      .format(java.util.Date(meeting.startedAt))
    // Only letters, digits, hyphen, underscore and space are kept, then whitespace runs become one
    // hyphen and the result is capped at 60 characters; "Q3 review: budget!" becomes
    // "Q3-review-budget".
    val safeTitle = meeting.title
      .replace(Regex("[^\\p{L}\\p{N}\\-_ ]"), "")
      .trim()
      .replace(Regex("\\s+"), "-")
      .take(60)
    val baseName = if (safeTitle.isEmpty()) datePart else "${datePart}_$safeTitle"
    val currentFolder = File(meeting.folderPath)
    var destFolder = File(doneDir, baseName)
    var n = 2
    // Collision suffixes start at 2: if base exists, base(2), base(3) and so on are tried until
    // one is free.
    while (destFolder.exists()) {
      destFolder = File(doneDir, "$baseName($n)")
      n++
    }
    // If the rename fails or throws, the meeting keeps its original folder, and every later step
    // writes there instead.
    val movedPath = runCatching {
      destFolder.parentFile?.mkdirs()
      if (currentFolder.renameTo(destFolder)) destFolder else currentFolder
    }.getOrDefault(currentFolder)

    val durationMs = segments.sumOf { it.durationMs }
    val totalBytes = segments.sumOf { it.bytes }
    var finalized = meeting.copy(
      finishedAt = now,
      durationMs = durationMs,
      status = if (interrupted) StopReason.INTERRUPTED else StopReason.LOCAL,
      totalBytes = totalBytes,
      folderPath = movedPath.absolutePath,
      updatedAt = now,
    )
    // Saved before post-processing, so the row already has the final status, totals and moved path
    // if a later step throws.
    dao.insertMeeting(finalized)

    // Pós-processamento da gravação; usa a reunião devolvida quando houver
    repository.spillRecording(movedPath, finalized, segments)?.let { enhanced ->
      finalized = enhanced
    }

    // Grava meeting.json com os metadados e os segmentos atuais
    val freshSegments = dao.getSegmentsForMeeting(finalized.id)
    // Any JSON or I/O error, such as a malformed participantsJson, silently skips the whole file
    // write.
    runCatching {
      val meta = JSONObject().apply {
        put("id", finalized.id)
        put("title", finalized.title)
        put("meetingType", finalized.meetingType)
        put("startedAt", finalized.startedAt)
        put("finishedAt", finalized.finishedAt)
        put("durationMs", finalized.durationMs)
        put("audioSource", finalized.audioSource)
        put("sampleRate", finalized.sampleRate)
        put("channels", finalized.channels)
        put("bitDepth", finalized.bitDepth)
        put("participants", JSONArray(finalized.participantsJson))
        put("externalRefs", JSONObject(finalized.externalRefsJson))
        put("gaps", JSONArray(finalized.gapsJson))
        put("segments", JSONArray().apply {
          freshSegments.sortedBy { it.index }.forEach { seg ->
            put(JSONObject().apply {
              put("index", seg.index)
              put("file", seg.fileName)
              put("startOffsetMs", seg.startOffsetMs)
              put("durationMs", seg.durationMs)
              put("bytes", seg.bytes)
            })
          }
        })
      }
      File(movedPath, "meeting.json").writeText(meta.toString(2), Charsets.UTF_8)
    }

    // Registra meeting.json como segmento MANIFEST
    val metaFile = File(movedPath, "meeting.json")
    // The file is registered only if it exists, with its size read after writing and a fixed index
    // of 9999.
    if (metaFile.exists()) {
      val manifest = SegmentEntity(
        meetingId = finalized.id,
        index = 9999,
        fileName = metaFile.name,
        startOffsetMs = 0L,
        durationMs = 0L,
        bytes = metaFile.length(),
        kind = "MANIFEST",
      )
      CoroutinesRoom.execute(dao.database, true, InsertSegmentTx(dao, manifest, 0))
    }

    return finalized
  }
}
