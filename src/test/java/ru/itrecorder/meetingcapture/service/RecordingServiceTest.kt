/*
 * Drives RecordingService through Robolectric with a scripted microphone and checks what it leaves
 * behind: segment rows and WAV files, the meeting row and folder, notifications, toasts and the
 * shared RecordingStatusStore. feed() installs the PCM source that both Robolectric's AudioRecord
 * shadow and NoMicShadow read. start() and stop() send the service its intents. waitFor() polls
 * from the test thread because the service records on its own thread. Before each test the status
 * store is reset, and capture settings are written only after the app's recovery job has finished.
 */
package ru.itrecorder.meetingcapture.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.media.AudioRecord
import android.os.Looper
import android.os.Parcel
import app.audio.AudioSource
import app.audio.CaptureConfig
import app.audio.WavWriter
import app.meeting.model.MeetingType
import app.meeting.model.StopReason
import app.meeting.recording.CreateRecordingSession
import app.recording.RecordingStatus
import app.recording.RecordingStatusStore
import app.settings.BooleanSettingWriter
import app.settings.IntegerSettingWriter
import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowToast
import ru.itrecorder.meetingcapture.MeetingCaptureApp

/** An AudioRecord whose native setup fails until [lostUntil], as with no microphone; it then reads [source]. */
@Implements(AudioRecord::class)
class NoMicShadow {
    /**
     * Shared by every NoMicShadow instance. lostUntil is volatile because feed()'s onLost callback
     * writes it from the recording thread while other threads read it.
     */
    companion object {
        @Volatile var lostUntil = Long.MAX_VALUE
        var source: ShadowAudioRecord.AudioRecordSource? = null

        /**
         * A fixed positive size, so AudioRecord.getMinBufferSize reports 4096 instead of an error.
         */
        @JvmStatic @Implementation
        fun native_get_min_buff_size(rate: Int, channels: Int, format: Int): Int = 4096
    }

    /**
     * Returns -1, a failed setup, while the clock is before lostUntil, and 0 otherwise. With the
     * default Long.MAX_VALUE every setup fails. With lostUntil = 0 every setup succeeds until
     * onLost moves it ahead.
     */
    @Implementation
    fun native_setup(a: Any?, b: Any?, c: IntArray?, d: Int, e: Int, f: Int, g: Int, h: IntArray?, p: Parcel?, l: Long, i: Int, j: Int) =
        if (System.currentTimeMillis() < lostUntil) -1 else 0

    /**
     * Reads from the source that feed() installed. The missing-microphone test never calls feed(),
     * and no read happens there because no setup ever succeeds.
     */
    @Implementation
    fun native_read_in_byte_array(b: ByteArray, off: Int, len: Int, blocking: Boolean) = source!!.readInByteArray(b, off, len, blocking)
}

@RunWith(RobolectricTestRunner::class)
class RecordingServiceTest {
    private val app = RuntimeEnvironment.getApplication() as MeetingCaptureApp
    private val repo get() = app.component.recordingRepository
    /**
     * Bytes the scripted microphone still has to give. It is volatile because the test thread sets
     * and polls it while the recording thread decrements it.
     */
    @Volatile private var left = 0

    @Before
    fun setUp() {
        // The store outlives each service instance, so a status left by an earlier test is cleared
        // first.
        RecordingStatusStore.state.value = RecordingStatus()
        // 8000 Hz mono, 1-minute segments: 960,000 PCM bytes each; upload off.
        runBlocking {
            // Waits for the app's start-up recovery to finish before any setting is changed.
            app.recovery.join()
            val keys = app.component.preferenceKeys
            for (w in listOf(IntegerSettingWriter(8000, 2), IntegerSettingWriter(1, 1), IntegerSettingWriter(1, 0), BooleanSettingWriter(0, false))) {
                keys.updateSettings(w)
            }
        }
    }

    /** Robolectric's microphone gives [bytes] of PCM, failing once (device lost, [onLost]) after [failAfter]. */
    private fun feed(bytes: Int, failAfter: Int = -1, onLost: () -> Unit = {}) {
        // read counts the bytes handed out plus one for the failure itself. The failure therefore
        // fires once, when read equals failAfter. The default -1 is never reached.
        left = bytes
        var read = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(b: ByteArray, off: Int, len: Int, blocking: Boolean): Int {
                // ERROR_DEAD_OBJECT reports the device as lost. Moving read past failAfter keeps
                // the failure from firing a second time.
                if (read == failAfter) return AudioRecord.ERROR_DEAD_OBJECT.also { read++; onLost() }
                // With nothing left it returns 0 after 20 ms, like a silent microphone, instead of
                // letting the recording loop spin.
                if (left <= 0) return 0.also { Thread.sleep(20) }
                // Before the failure, a read is cut so that it ends exactly at failAfter. With
                // failAfter 8000 and len 4096, the reads give 4096 and then 3904 bytes, and the
                // next read fails.
                val n = minOf(len, left, if (read < failAfter) failAfter - read else len)
                b.fill(7, off, off + n)
                left -= n
                read += n
                return n
            }
        }.also { NoMicShadow.source = it })
    }

    private fun intent(action: String) = Intent(app, RecordingService::class.java).setAction(action)

    /**
     * Calls create() and then startCommand with flags 0 and start id 1. The extras carry the
     * title, the first MeetingType and two participants.
     */
    private fun start(): ServiceController<RecordingService> = Robolectric.buildService(
        RecordingService::class.java,
        intent(RecordingService.ACTION_START).putExtra("title", "Планёрка")
            .putExtra("type", MeetingType.values()[0].name)
            .putStringArrayListExtra("participants", arrayListOf("Анна", "Борис")),
    ).create().startCommand(0, 1)

    private fun stop(c: ServiceController<RecordingService>) {
        // The stop intent is sent as start id 2, and the helper returns only after the service has
        // called stopSelf.
        c.withIntent(intent(RecordingService.ACTION_STOP)).startCommand(0, 2)
        waitFor { shadowOf(c.get()).isStoppedBySelf }
    }

    /**
     * Polls cond every 50 ms and throws IllegalStateException("timeout") once ms has passed. It
     * then idles the main looper, so toasts and other work the service posted there run before the
     * caller asserts.
     */
    private fun waitFor(ms: Long = 30_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timeout" }
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Looks up the meeting whose id the status store holds. The !! throws if no recording has set
     * an id.
     */
    private fun meeting() = runBlocking { repo.dao.getMeetingById(RecordingStatusStore.state.value.meetingId!!) }

    @Test
    fun recordsSegmentsRotatingAtTheSetLength() {
        // The second segment comes once the first is saved (two saves at once race on the totals).
        feed(SEGMENT)
        val c = start()
        waitFor { RecordingStatusStore.state.value.segments == 1 }
        left = SEGMENT + 8000
        waitFor { RecordingStatusStore.state.value.segments == 2 }
        val m = meeting()!!
        val segs = runBlocking { repo.dao.getSegmentsForMeeting(m.id) }.sortedBy { it.index }
        assertEquals(listOf("seg-000.wav" to 0L, "seg-001.wav" to 60_000L), segs.map { it.fileName to it.startOffsetMs })
        assertEquals(listOf(60_000L, 60_000L), segs.map { it.durationMs })
        // The file is a 44-byte header followed by the PCM. Bytes 40 to 42 hold the little-endian
        // data size, and three bytes are enough because 960,000 is below 2^24.
        val wav = File(m.folderPath, "seg-001.wav").readBytes()
        assertEquals("RIFF", String(wav, 0, 4))
        assertEquals(SEGMENT + 44, wav.size)
        assertEquals(SEGMENT, wav[40].toInt() and 255 or (wav[41].toInt() and 255 shl 8) or (wav[42].toInt() and 255 shl 16))
        // Two saved segments of 60,000 ms each.
        assertEquals(120_000L, m.durationMs)
        assertEquals(2L * SEGMENT, m.totalBytes)
        assertEquals(2, c.get().totalSegments)
        stop(c)
    }

    @Test
    fun notificationShowsTitleAndElapsedTime() {
        feed(0)
        val c = start()
        val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitFor { nm.getNotification(1001)?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.contains("00:00:01") == true }
        assertEquals("Планёрка", nm.getNotification(1001).extras.getString(Notification.EXTRA_TITLE))
        stop(c)
    }

    @Test
    fun stopFinalizesTheMeetingIntoDone() {
        feed(8000)
        val c = start()
        // 8000 bytes at 8000 Hz mono 16-bit are 4000 samples, which is the 500 ms duration
        // asserted below.
        waitFor { left == 0 }
        stop(c)
        val m = meeting()!!
        assertEquals(StopReason.LOCAL, m.status)
        // Finalizing moves the folder under recordings/done, and the folder name ends with the
        // title.
        assertTrue(m.folderPath.contains("/recordings/done/") && m.folderPath.endsWith("_Планёрка"))
        assertTrue(File(m.folderPath, "seg-000.wav").exists())
        val json = JSONObject(File(m.folderPath, "meeting.json").readText())
        assertEquals(JSONArray(listOf("Анна", "Борис")).toString(), json.getJSONArray("participants").toString())
        assertEquals(500L, m.durationMs)
        assertEquals(false, RecordingStatusStore.state.value.active)
        assertTrue(shadowOf(c.get()).isForegroundStopped)
    }

    @Test
    fun lowSpaceIsReportedAndEndsTheRecording() {
        feed(8000)
        // The recording folder cannot be made, so its volume reports no usable space.
        File(app.filesDir, "recordings").writeText("")
        val c = start()
        waitFor { shadowOf(c.get()).isStoppedBySelf }
        assertEquals("Недостаточно места на устройстве", ShadowToast.getTextOfLatestToast())
        assertNull(meeting())
    }

    @Test
    @Config(shadows = [NoMicShadow::class])
    fun missingMicrophoneIsReportedAndEndsTheRecording() {
        // Every setup fails for the whole test.
        NoMicShadow.lostUntil = Long.MAX_VALUE
        val c = start()
        // Six attempts over 23.5 s, each reported, then the end.
        waitFor(40_000) { shadowOf(c.get()).isStoppedBySelf }
        assertEquals("Микрофон недоступен", ShadowToast.getTextOfLatestToast())
        // Seven toasts in all, the latest being the microphone-unavailable message.
        assertEquals(7, ShadowToast.shownToastCount())
        assertNull(meeting())
    }

    @Test
    @Config(shadows = [NoMicShadow::class])
    fun microphoneLostForLongerIsRetriedUntilItIsBack() {
        // Setup succeeds from the start. Only the onLost callback makes it fail, for 1.2 s.
        NoMicShadow.lostUntil = 0
        // Uses the same second argument as the 8000 written in setUp, so this replaces that value
        // with 16000.
        runBlocking { app.component.preferenceKeys.updateSettings(IntegerSettingWriter(16000, 2)) }
        // 1 s of sound at 16000 Hz mono, the device gone for 1.2 s, then 1 s more.
        feed(64_000, failAfter = 32_000) { NoMicShadow.lostUntil = System.currentTimeMillis() + 1200 }
        val c = start()
        waitFor { left == 0 }
        // The failed reopen attempts during the 1.2 s outage leave this toast as the latest one.
        assertEquals("Не удалось открыть микрофон ни одним из источников", ShadowToast.getTextOfLatestToast())
        stop(c)
        val m = meeting()!!
        assertEquals(StopReason.LOCAL, m.status)
        // 64,000 bytes at 16000 Hz mono 16-bit are 2000 ms. The outage is kept separately in
        // gapsJson and must cover at least the 1.2 s of failed setups.
        assertEquals(2000L, m.durationMs)
        val gap = JSONArray(m.gapsJson).getJSONObject(0).getLong("durationMs")
        assertTrue("gap $gap", gap in 1400..3000)
    }

    @Test
    fun lostMicrophoneIsRetriedAndTheGapRecorded() {
        // 8000 bytes, one lost-device read, then 8000 more bytes: 1000 ms of audio around a single
        // gap of at least 500 ms.
        feed(16_000, failAfter = 8000)
        val c = start()
        waitFor { left == 0 }
        stop(c)
        val m = meeting()!!
        val gaps = JSONArray(m.gapsJson)
        assertEquals(1, gaps.length())
        assertTrue(gaps.getJSONObject(0).getLong("durationMs") >= 500)
        assertEquals(1000L, m.durationMs)
    }

    @Test
    fun interruptedMeetingIsRecoveredWhenTheAppStarts() {
        val config = CaptureConfig(8000, 1, AudioSource.AUTO, 60_000L, null)
        // The session is created directly, with no service running, so the meeting is left
        // mid-recording.
        val m = runBlocking { CreateRecordingSession(repo, "Сбой", MeetingType.values()[0], config, arrayListOf()).create() }
        // The process died mid-segment: the .part file keeps its empty header.
        WavWriter(File(m.folderPath, "seg-000.wav.part"), 8000, 1, 16).apply { open(); write(ByteArray(16_000), 0, 16_000); output.close() }
        // Runs the application's start again, which launches the new recovery job joined below.
        app.onCreate()
        runBlocking { app.recovery.join() }
        val r = runBlocking { repo.dao.getMeetingById(m.id) }!!
        assertEquals(StopReason.INTERRUPTED, r.status)
        assertTrue(File(r.folderPath, "seg-000.wav").exists())
        assertEquals(1000L, r.durationMs)
    }

    private companion object {
        /**
         * 60 s × 8000 samples × 2 bytes.
         */
        const val SEGMENT = 960_000
    }
}
