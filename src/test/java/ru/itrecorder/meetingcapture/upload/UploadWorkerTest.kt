/*
 * Each test builds a finalized meeting directly through the DAO and on disk, queues it as the app
 * does, and lets UploadWorker run against a local DriveServer. The assertions inspect the server's
 * recorded requests and stored files. runUpload() and runWork() push one run through WorkManager's
 * test driver and poll until it ends. worker() calls doWork() directly to get the Result without
 * scheduling. Identity.stubAnswer and server.failWith steer authorization and HTTP failures.
 * tearDown stops the server and restores the TOKEN answer, because Identity is a shared object.
 */
package ru.itrecorder.meetingcapture.upload

import android.os.Looper
import androidx.datastore.preferences.core.MutablePreferences
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.destination.gdrive.DriveAuthorizer
import app.destination.gdrive.DriveClient
import app.destination.gdrive.UploadOutcome
import app.destination.gdrive.UploadRetry
import app.destination.gdrive.UploadStateSaver
import app.meeting.data.MeetingEntity
import app.meeting.data.SegmentEntity
import app.meeting.model.StopReason
import app.meeting.model.UploadStatus
import app.meeting.recording.EnqueueUpload
import app.settings.BooleanSettingWriter
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.StubAnswer
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.itrecorder.meetingcapture.MeetingCaptureApp
import standin.DriveServer

/** Upload jobs against the local Drive stand-in, run through WorkManager's test driver. */
@RunWith(RobolectricTestRunner::class)
class UploadWorkerTest {
    private val app = ApplicationProvider.getApplicationContext<MeetingCaptureApp>()
    private val component get() = app.component
    private val dao get() = component.recordingRepository.dao
    private lateinit var server: DriveServer

    @Before fun setUp() {
        runBlocking { app.recovery.join() } // the app's start has queued its own upload by now
        server = DriveServer.start()
        DriveClient.baseUrl = server.baseUrl
        // SynchronousExecutor runs WorkManager's internal tasks inline on the calling thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // Clears every stored preference, including the cached Drive folder id, so each test
        // starts from defaults before upload is switched on.
        runBlocking { component.preferenceKeys.updateSettings { it: Any? -> (it as MutablePreferences).clear() } }
        setUpload(true)
    }

    @After fun tearDown() {
        server.stop()
        Identity.stubAnswer = StubAnswer.TOKEN
    }

    private fun setUpload(on: Boolean) = runBlocking { component.preferenceKeys.updateSettings(BooleanSettingWriter(0, on)) }

    // A recorded meeting with audio segments of these sizes, finalized (meeting.json added).
    private fun finalized(vararg sizes: Int): String = runBlocking {
        // nanoTime keeps ids and folders distinct when one test creates two meetings.
        val id = "m" + System.nanoTime()
        val folder = File(app.filesDir, "recordings/in-progress/$id").apply { mkdirs() }
        // The row is inserted with status RECORDING in recordings/in-progress, so finalizeMeeting
        // does its full work.
        dao.insertMeeting(MeetingEntity(id, "План", 1_700_000_000_000, null, 0, StopReason.RECORDING, "GENERAL", "MIC",
            16000, 1, 16, 0, folder.absolutePath, "[]", "{}", "[]", 1, 1))
        sizes.forEachIndexed { i, n ->
            File(folder, "s$i.wav").writeBytes(Random.nextBytes(n))
            dao.insertSegment(SegmentEntity(meetingId = id, index = i, fileName = "s$i.wav", startOffsetMs = 0, durationMs = 1000, bytes = n.toLong()))
        }
        // Finalizing adds meeting.json as one more segment row, so a meeting with n sizes uploads
        // n + 1 files.
        component.recordingRepository.finalizeMeeting(id, false)
        id
    }

    private fun segments(id: String) = runBlocking { dao.getSegmentsForMeeting(id).sortedBy { it.index } }

    /**
     * Writes a changed copy back. The tests rely on insertSegment replacing the stored row.
     */
    private fun update(segment: SegmentEntity) = runBlocking { dao.insertSegment(segment) }

    // Queues the meeting as the app does; WorkManager's test driver then runs the worker.
    private fun runUpload(id: String): WorkInfo {
        runBlocking { EnqueueUpload(component.recordingRepository, id)() }
        // Takes the first ENQUEUED entry, because the unique-work list can still hold earlier
        // finished runs, for example when one test uploads two meetings.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(UPLOAD_WORK_NAME).get().first { it.state == WorkInfo.State.ENQUEUED }
        return runWork(work.id)
    }

    // The run starts on WorkManager's own executor and CoroutineWorker runs on its own dispatcher:
    // wait until this run has started (one more attempt) and ended.
    private fun runWork(id: UUID): WorkInfo {
        // The attempt count before the run. Later info counts as this run's end only once the
        // count has risen, so the pre-run ENQUEUED state is never mistaken for a result.
        val attempts = WorkManager.getInstance(app).getWorkInfoById(id).get().runAttemptCount
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(id)
        // At most 400 polls 25 ms apart, about 10 s, and each poll idles the main looper first.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            val info = WorkManager.getInstance(app).getWorkInfoById(id).get()
            if (info.state != WorkInfo.State.RUNNING && info.runAttemptCount > attempts) return info
            Thread.sleep(25)
        }
        error("work still running")
    }

    /**
     * Runs doWork() on a fresh worker outside WorkManager, with no constraints, attempt counting
     * or retry scheduling.
     */
    private fun worker() = runBlocking { TestListenableWorkerBuilder<UploadWorker>(app).build().doWork() }

    @Test fun finalizedMeetingArrivesOnDrive() {
        // One small segment and one multi-megabyte segment.
        val id = finalized(3000, 8_400_000)
        assertEquals(WorkInfo.State.SUCCEEDED, runUpload(id).state)
        val folder = File(runBlocking { dao.getMeetingById(id)!! }.folderPath)
        val uploaded = segments(id)
        assertEquals(listOf("s0.wav", "s1.wav", "meeting.json"), uploaded.map { it.fileName })
        for (s in uploaded) {
            assertEquals(UploadStatus.UPLOADED, s.uploadStatus)
            // Each local file must match, byte for byte, the content the server holds under that
            // segment's driveFileId.
            assertArrayEquals(File(folder, s.fileName).readBytes(), server.files[s.driveFileId]!!.content)
        }
        assertEquals(StopReason.UPLOADED, runBlocking { dao.getMeetingById(id)!! }.status)
    }

    @Test fun folderCreatedOnceAndCached() {
        runUpload(finalized(100))
        runUpload(finalized(200))
        // Two meetings but only one folder, because the second run reuses the folder id cached in
        // settings.
        val folders = server.files.values.filter { it.mimeType == "application/vnd.google-apps.folder" }
        assertEquals(1, folders.size)
        assertEquals(folders[0].id, runBlocking { component.preferenceKeys.repository.first() }.driveFolderId)
        // Every uploaded file sits directly in that one folder.
        assertTrue(server.files.values.filter { it !in folders }.all { it.parents == listOf(folders[0].id) })
    }

    @Test fun segmentAlreadyOnDriveIsNotSentAgain() {
        val id = finalized(500)
        runUpload(id)
        val first = segments(id)[0]
        // Clears the local record of the upload. The rerun must then reuse the file already on the
        // server.
        update(first.copy(uploadStatus = UploadStatus.QUEUED, driveFileId = null))
        server.requests.clear()
        assertEquals(WorkInfo.State.SUCCEEDED, runUpload(id).state)
        // No upload session is opened and no bytes are sent.
        assertTrue(server.requests.none { it.startsWith("POST /upload") || it.startsWith("PUT") })
        assertEquals(first.driveFileId, segments(id)[0].driveFileId)
    }

    @Test fun storedSessionResumesFromServerOffset() {
        val id = finalized(1000)
        val seg = segments(id)[0]
        val bytes = File(runBlocking { dao.getMeetingById(id)!! }.folderPath, seg.fileName).readBytes()
        // Opens a session directly and sends the first 400 of 1000 bytes. 308 is the
        // resumable-upload reply for an incomplete upload.
        val uri = DriveClient().startResumableSession("$id.wav", "root", "$id:0", id, "t", "audio/wav", 1000)
        (URL(uri).openConnection() as HttpURLConnection).run {
            requestMethod = "PUT"
            doOutput = true
            setRequestProperty("Content-Range", "bytes 0-399/1000")
            outputStream.use { it.write(bytes, 0, 400) }
            assertEquals(308, responseCode)
        }
        update(seg.copy(resumableUri = uri))
        server.requests.clear()
        runUpload(id)
        assertTrue(server.requests.containsAll(listOf("PUT /upload/drive/v3/files bytes */1000", "PUT /upload/drive/v3/files bytes 400-999/1000")))
        assertArrayEquals(bytes, server.files[segments(id)[0].driveFileId]!!.content)
    }

    @Test fun lostSessionStartsANewOne() {
        val id = finalized(1000)
        // The server does not know this upload id, so the worker has to drop it and start a fresh
        // session.
        update(segments(id)[0].copy(resumableUri = "${server.baseUrl}/upload/drive/v3/files?upload_id=gone"))
        assertEquals(WorkInfo.State.SUCCEEDED, runUpload(id).state)
        assertEquals(UploadStatus.UPLOADED, segments(id)[0].uploadStatus)
    }

    @Test fun uploadOffSkipsAndChangesNothing() {
        val id = finalized(100)
        setUpload(false)
        val before = segments(id)
        // File("x") does not exist. With upload off, the call returns Skipped without reading it.
        val saver = UploadStateSaver(Ref.ObjectRef<SegmentEntity?>().apply { element = before[0] }, component.recordingRepository)
        assertEquals(UploadOutcome.Skipped, runBlocking { component.destination.uploadSegment(before[0], File("x"), saver) })
        assertEquals(ListenableWorker.Result.success(), worker())
        assertEquals(before, segments(id))
        assertTrue(server.requests.isEmpty())
        // With upload off, scheduling enqueues nothing under UPLOAD_WORK_NAME.
        runBlocking { scheduleUpload(app) }
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork(UPLOAD_WORK_NAME).get().isEmpty())
    }

    @Test fun wifiOnlyNeedsUnmeteredNetwork() = runBlocking {
        // With this setting on, the scheduled work must require an unmetered network.
        component.preferenceKeys.updateSettings(BooleanSettingWriter(1, true))
        scheduleUpload(app)
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(UPLOAD_WORK_NAME).get().single()
        assertEquals(NetworkType.UNMETERED, work.constraints.requiredNetworkType)
    }

    @Test fun consentNeededGivesNoToken() = runBlocking {
        // Authorization now returns a PendingIntent and no token. Access checks fail, while a
        // consent intent is still available.
        Identity.stubAnswer = StubAnswer.CONSENT
        assertNull(DriveAuthorizer.getAccessToken(app))
        assertNotNull(DriveAuthorizer.getConsentIntent(app))
        assertFalse(component.destination.checkAccess())
    }

    @Test fun authorizationFailureGivesNullOrRetry() = runBlocking {
        val id = finalized(100)
        // The authorization task fails. The result is no folder id and a retry Result, and every
        // segment stays QUEUED with its error recorded.
        Identity.stubAnswer = StubAnswer.FAILURE
        assertNull(component.destination.getOrCreateFolderId())
        assertEquals(ListenableWorker.Result.retry(), worker())
        assertTrue(segments(id).all { it.uploadStatus == UploadStatus.QUEUED && it.lastError != null })
    }

    @Test fun serverErrorRetries() {
        val id = finalized(100)
        // Every request fails with 503 until failWith is reset.
        server.failWith = 503
        val info = runUpload(id)
        assertEquals(WorkInfo.State.ENQUEUED, info.state)
        // ENQUEUED after one attempt means WorkManager has scheduled a retry.
        assertEquals(1, info.runAttemptCount)
        assertTrue(segments(id)[0].lastError!!.contains("503"))
        server.failWith = 0
        // Reruns the same work id, which now succeeds.
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(info.id).state)
        assertEquals(UploadStatus.UPLOADED, segments(id)[0].uploadStatus)
    }
}
