/*
 * Runs the recording data layer against an in-memory Room database and real files under the app's
 * files dir: segment finalizing, moving a meeting to its done folder with a manifest, recovery of
 * an interrupted recording, joining segments into one WAV, edits and deletion, the live meeting
 * list and the upload queue. Helpers make one meeting per call with a fresh id and its own
 * in-progress folder, WAV files through WavWriter, and bare segment rows. Each test acts through
 * RecordingRepository or the small action classes, then checks DAO rows and files.
 */
package app.meeting.recording

import androidx.room.CoroutinesRoom
import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import app.audio.WavWriter
import app.meeting.data.DaoQueryCallable
import app.meeting.data.MeetingEntity
import app.meeting.data.MeetingWithSegments
import app.meeting.data.MicGap
import app.meeting.data.SegmentEntity
import app.meeting.model.StopReason
import app.meeting.model.UploadStatus
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.itrecorder.meetingcapture.data.db.AppDatabase

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance per test, so each test gets its own in-memory database and no
     * rows carry over.
     */
    private val repo = RecordingRepository(context, Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build())
    private val dao = repo.dao

    private fun meeting(title: String = "План", status: StopReason = StopReason.RECORDING): MeetingEntity {
        // nanoTime keeps ids distinct when one test creates several meetings.
        val id = "m" + System.nanoTime()
        val folder = File(context.filesDir, "recordings/in-progress/$id").apply { mkdirs() }
        // The JSON text ["Анна"] is what later appears as participants in meeting.json.
        val m = MeetingEntity(id, title, 1_700_000_000_000, null, 0, status, "GENERAL", "MIC", 16000, 1, 16, 0,
            folder.absolutePath, "[\"Анна\"]", "{}", "[]", 1, 1)
        runBlocking { dao.insertMeeting(m) }
        return m
    }

    private fun wav(m: MeetingEntity, name: String, dataBytes: Int) = File(m.folderPath, name).also {
        // A mono 16-bit WAV of dataBytes zero bytes; for an even count the file is 44 + dataBytes
        // long, since an odd last byte is a partial frame and is dropped.
        WavWriter(it, 16000, 1, 16).run { open(); write(ByteArray(dataBytes), 0, dataBytes); finish() }
    }

    /**
     * Rows only, with no file behind them, which is enough where only statuses, order and counts
     * are read.
     */
    private fun segment(m: MeetingEntity, index: Int, status: UploadStatus = UploadStatus.QUEUED, kind: String = "AUDIO") =
        runBlocking { dao.insertSegment(SegmentEntity(meetingId = m.id, index = index, fileName = "s$index.wav",
            startOffsetMs = 0, durationMs = 1000, bytes = 32000, kind = kind, uploadStatus = status)) }

    @Test
    fun savesSegmentAndUpdatesTotals() = runBlocking {
        val m = meeting()
        // Index 1 at offset 60_000 ms, 1000 ms long, 32044 bytes (44 header + 32000 data): the
        // meeting's duration becomes 60_000 + 1000 = 61_000 and its total bytes 32044.
        SegmentFileFinalizer(repo, m.id, 1, wav(m, "s1.wav", 32000), 60_000, 1000, 32044).finalizeFile()
        assertEquals(listOf(60_000L), dao.getSegmentsForMeeting(m.id).map { it.startOffsetMs })
        val saved = dao.getMeetingById(m.id)!!
        assertEquals(61_000L, saved.durationMs)
        assertEquals(32044L, saved.totalBytes)
    }

    @Test
    fun finalizesIntoDoneFolderWithManifest() = runBlocking {
        // Two meetings with one title test how done-folder names are built and kept apart.
        val a = meeting("Ретро: итоги!")
        val b = meeting("Ретро: итоги!")
        for (m in listOf(a, b)) {
            wav(m, "s0.wav", 32000)
            SegmentFileFinalizer(repo, m.id, 0, File(m.folderPath, "s0.wav"), 0, 1000, 32044).finalizeFile()
        }
        val first = repo.finalizeMeeting(a.id, false)!!
        val second = repo.finalizeMeeting(b.id, false)!!
        // The folder name ends in the title with ":" and "!" dropped and the space turned into
        // "-"; the second meeting gets "(2)" appended.
        assertTrue(first.folderPath.endsWith("_Ретро-итоги"))
        assertEquals(first.folderPath + "(2)", second.folderPath)
        assertEquals(StopReason.LOCAL, dao.getMeetingById(a.id)!!.status)
        assertEquals(1000L, first.durationMs)
        val json = JSONObject(File(first.folderPath, "meeting.json").readText())
        assertEquals("Анна", json.getJSONArray("participants").getString(0))
        // Finalizing adds a MANIFEST row after the audio one, so meeting.json has a segment row of
        // its own.
        assertEquals(listOf("AUDIO", "MANIFEST"), dao.getSegmentsForMeeting(a.id).map { it.kind })

        // A meeting without segments is not kept: finalize returns null and both the row and its
        // folder go away.
        val empty = meeting()
        assertNull(repo.finalizeMeeting(empty.id, false))
        assertNull(dao.getMeetingById(empty.id))
        assertFalse(File(empty.folderPath).exists())
    }

    @Test
    fun recoversInterruptedMeeting() = runBlocking {
        val m = meeting()
        // The writer keeps 3200 of the 3201 bytes; the appended byte then leaves a half frame, and
        // zeroing bytes 40 to 43 clears the data size.
        val part = wav(m, "s0.wav.part", 3201)
        part.appendBytes(ByteArray(1)) // a half frame at the end
        java.io.RandomAccessFile(part, "rw").use { it.seek(40); it.write(ByteArray(4)) } // data size never patched
        // Recovery must drop the odd byte, set the data size to 3200, rename the .part file to
        // s0.wav and finalize the meeting as INTERRUPTED.
        RecoverRecordings(repo)()
        val done = dao.getMeetingById(m.id)!!
        assertEquals(StopReason.INTERRUPTED, done.status)
        val wav = File(done.folderPath, "s0.wav")
        assertEquals(44L + 3200, wav.length())
        assertEquals(3200, ByteBuffer.wrap(wav.readBytes(), 40, 4).order(ByteOrder.LITTLE_ENDIAN).int)
        assertEquals(listOf("s0.wav", "meeting.json"), dao.getSegmentsForMeeting(m.id).map { it.fileName })
        // 3200 bytes at 16000 Hz mono 16-bit are 3200 / 32000 s = 100 ms.
        assertEquals(100L, done.durationMs)
    }

    @Test
    fun spillJoinsAudioSegments() {
        val m = meeting()
        wav(m, "s0.wav", 1000); wav(m, "s1.wav", 600)
        // Offsets, durations and sizes are all 0 in these rows, so the joined length can only come
        // from the files.
        val segments = (0..1).map { SegmentEntity(meetingId = m.id, index = it, fileName = "s$it.wav",
            startOffsetMs = 0, durationMs = 0, bytes = 0) }
        val folder = File(m.folderPath)
        assertNull(repo.spillRecording(folder, m, segments))
        // 1000 + 600 data bytes behind one 44-byte header, in a file named after the folder.
        assertEquals(44L + 1600, File(folder, folder.name + ".wav").length())
    }

    @Test
    fun recordsMicGapRenamesAndDeletes() = runBlocking {
        val m = meeting()
        segment(m, 0)
        // The gap is appended to the meeting's gaps JSON with atMs 500.
        MicInterruptionRecorder(repo, m.id, MicGap(500, 200)).record()
        assertEquals(500L, JSONArray(dao.getMeetingById(m.id)!!.gapsJson).getJSONObject(0).getLong("atMs"))
        TouchMeeting(repo, m.id, "Новое имя")()
        assertEquals("Новое имя", dao.getMeetingById(m.id)!!.title)
        // Deleting removes the meeting row, its segment rows and the folder.
        DeleteRecordingFiles(repo, m.id).delete()
        assertNull(dao.getMeetingById(m.id))
        assertTrue(dao.getSegmentsForMeeting(m.id).isEmpty())
        assertFalse(File(m.folderPath).exists())
    }

    @Test
    fun liveListOfMeetingsWithSegments() = runBlocking {
        val m = meeting()
        // Inserted as 1 then 0, the segments must come back sorted by index.
        segment(m, 1); segment(m, 0)
        val query = RoomSQLiteQuery.acquire("SELECT * FROM meetings ORDER BY startedAt DESC", 0)
        @Suppress("UNCHECKED_CAST")
        val flow = CoroutinesRoom.createFlow(dao.database, true, arrayOf("segments", "meetings"),
            DaoQueryCallable(dao, query, 1)) as Flow<List<MeetingWithSegments>>
        val list = flow.first()
        assertEquals(m.id, list.single().meeting.id)
        assertEquals(listOf(0, 1), list.single().segments.map { it.index })
    }

    @Test
    fun uploadQueueStatusAndCounts() = runBlocking {
        val m = meeting(status = StopReason.LOCAL)
        // One uploaded and one failed audio segment, plus a queued manifest.
        segment(m, 0, UploadStatus.UPLOADED); segment(m, 1, UploadStatus.ERROR); segment(m, 2, kind = "MANIFEST")
        // Pending means not yet uploaded: the ERROR segment 1 and the queued segment 2, not the
        // UPLOADED segment 0.
        assertEquals(listOf(1, 2), LoadPendingSegments(repo)().map { it.index })
        assertEquals(1, CountAudioSegments(repo, m.id).count())
        // With a segment in ERROR the meeting becomes UPLOAD_ERROR.
        MeetingUploadStatusUpdater(repo, m.id)()
        assertEquals(StopReason.UPLOAD_ERROR, dao.getMeetingById(m.id)!!.status)
        // Enqueueing sets the meeting to QUEUED and requeues every segment not yet uploaded,
        // leaving the UPLOADED one alone.
        EnqueueUpload(repo, m.id)()
        assertEquals(StopReason.QUEUED, dao.getMeetingById(m.id)!!.status)
        assertEquals(listOf(UploadStatus.UPLOADED, UploadStatus.QUEUED, UploadStatus.QUEUED),
            dao.getSegmentsForMeeting(m.id).map { it.uploadStatus })
        for (s in dao.getSegmentsForMeeting(m.id)) repo.upsertSegment(s.copy(uploadStatus = UploadStatus.UPLOADED))
        // Once all three rows are UPLOADED, the meeting turns UPLOADED too.
        MeetingUploadStatusUpdater(repo, m.id)()
        assertEquals(StopReason.UPLOADED, dao.getMeetingById(m.id)!!.status)
    }
}
