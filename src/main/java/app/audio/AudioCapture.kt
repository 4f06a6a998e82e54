/*
 * Records microphone PCM audio into a run of WAV segment files. captureLoop gets a started
 * AudioRecord from startWithRetry, which calls createAudioRecord repeatedly with growing pauses.
 * It then writes 100 ms reads into the current WavWriter and switches segments through
 * finishSegment and openSegment. The segment index, elapsed time, writer and file live in Ref
 * holders shared by the loop and those two helpers. A read error reopens the microphone and
 * records the gap through the host's service. running must be true before captureLoop starts, or
 * startWithRetry returns null at once.
 */
package app.audio

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.audiofx.AcousticEchoCanceler
import android.media.audiofx.AutomaticGainControl
import android.media.audiofx.NoiseSuppressor
import android.util.Log
import app.recording.recordMicGapCoroutine
import app.recording.updateStatsCoroutine
import app.service.RecordingHost
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

class AudioCapture(
    private val context: Context,
    private val config: CaptureConfig,
    private val outputDirectory: File,
    private val host: RecordingHost,
) {
    /**
     * Checked before each retry attempt and before each read. Clearing it ends the loop, and the
     * finally block then closes the current segment.
     */
    val running = AtomicBoolean(false)
    /**
     * For example, 16-bit stereo gives 16 / 8 * 2 = 4 bytes per frame.
     */
    private val bytesPerFrame = config.bitDepth / 8 * config.channels
    /**
     * The duration is cut to whole seconds first. For example, 60000 ms at 48000 Hz with 4-byte
     * frames gives 60 * 192000 = 11,520,000 bytes. A duration under 1000 ms gives 0, so every
     * non-empty read would end the segment.
     */
    private val segmentBytes = (config.segmentDurationMs / 1000L) *
        (config.sampleRate.toLong() * bytesPerFrame)

    /**
     * Volatile, so a write by the capture thread is visible to any other thread that reads the
     * field.
     */
    @Volatile private var audioRecord: AudioRecord? = null
    /**
     * Effects are bound to the session of the last record built. releaseEffects frees them and
     * nulls them.
     */
    private var gainControl: AutomaticGainControl? = null
    private var noiseSuppressor: NoiseSuppressor? = null
    private var echoCanceler: AcousticEchoCanceler? = null

    var captureThread: Thread? = null

    @SuppressLint("MissingPermission")
    fun createAudioRecord(): Pair<AudioRecord, String>? {
        // AUTO picks UNPROCESSED only when the AudioManager property reads exactly "true". The
        // label is what gets returned to the caller.
        val mappedSource = when (config.sourceOption) {
            AudioSource.AUTO -> {
                val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                if (am.getProperty(AudioManager.PROPERTY_SUPPORT_AUDIO_SOURCE_UNPROCESSED) == "true") {
                    MediaRecorder.AudioSource.UNPROCESSED to "UNPROCESSED (auto)"
                } else {
                    MediaRecorder.AudioSource.VOICE_RECOGNITION to "VOICE_RECOGNITION (auto)"
                }
            }
            AudioSource.UNPROCESSED -> MediaRecorder.AudioSource.UNPROCESSED to "UNPROCESSED"
            AudioSource.VOICE_RECOGNITION -> MediaRecorder.AudioSource.VOICE_RECOGNITION to "VOICE_RECOGNITION"
            AudioSource.MIC -> MediaRecorder.AudioSource.MIC to "MIC"
        }

        val sources = listOf(
            MediaRecorder.AudioSource.UNPROCESSED to "UNPROCESSED",
            MediaRecorder.AudioSource.VOICE_RECOGNITION to "VOICE_RECOGNITION",
            MediaRecorder.AudioSource.MIC to "MIC",
        )
        // The chosen source comes first, then the other two without a duplicate. For example, MIC
        // gives MIC, UNPROCESSED, VOICE_RECOGNITION.
        val ordered = listOf(mappedSource) + sources.filterNot { it.first == mappedSource.first }
        // Any channel count other than 2 opens as mono.
        val format = if (config.channels == 2) AudioFormat.CHANNEL_IN_STEREO else AudioFormat.CHANNEL_IN_MONO
        val minBuf = AudioRecord.getMinBufferSize(config.sampleRate, format, AudioFormat.ENCODING_PCM_16BIT)
        // getMinBufferSize reports unsupported parameters with a negative error code. Zero is
        // treated the same way.
        if (minBuf <= 0) {
            host.report(
                "Устройство не поддерживает ${config.sampleRate} Гц / ${config.channels} кан.",
            )
            return null
        }
        // The buffer is at least four minimum buffers or one second of audio. For example, minBuf
        // 3840 at 48000 Hz with 2-byte frames gives max(15360, 96000) = 96000.
        val bufferSizeBytes = maxOf(minBuf * 4, config.sampleRate * bytesPerFrame)

        for ((srcId, srcName) in ordered) {
            // If the constructor throws, the loop moves on to the next source.
            val rec = try {
                AudioRecord(
                    srcId,
                    config.sampleRate,
                    format,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSizeBytes,
                )
            } catch (_: Throwable) {
                continue
            }
            // A record that failed to initialise is released before the next source is tried.
            if (rec.state != AudioRecord.STATE_INITIALIZED) {
                try {
                    rec.release()
                } catch (_: Throwable) {
                }
                continue
            }

            // The preferred device is set only if an input with that id is present now. Otherwise
            // routing stays at the default.
            config.preferredDeviceId?.let { preferredId ->
                val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                val inputDevices = am.getDevices(AudioManager.GET_DEVICES_INPUTS)
                inputDevices.firstOrNull { it.id == preferredId }?.let { rec.setPreferredDevice(it) }
            }

            val sessionId = rec.audioSessionId
            // Each effect is created on this session and switched off. If one throws, its field
            // keeps its previous value and the other effects are still tried.
            try {
                if (AutomaticGainControl.isAvailable()) {
                    gainControl = AutomaticGainControl.create(sessionId)?.apply { setEnabled(false) }
                }
            } catch (_: Throwable) {
            }
            try {
                if (NoiseSuppressor.isAvailable()) {
                    noiseSuppressor = NoiseSuppressor.create(sessionId)?.apply { setEnabled(false) }
                }
            } catch (_: Throwable) {
            }
            try {
                if (AcousticEchoCanceler.isAvailable()) {
                    echoCanceler = AcousticEchoCanceler.create(sessionId)?.apply { setEnabled(false) }
                }
            } catch (_: Throwable) {
            }

            // The first source that initialises wins, so the label may differ from the one
            // requested.
            return rec to srcName
        }
        // Reached only after all three sources failed.
        host.report("Не удалось открыть микрофон ни одним из источников")
        return null
    }

    /**
     * Each release is caught on its own, so one failure does not skip the rest. Nulling the fields
     * makes a second call do nothing.
     */
    fun releaseEffects() {
        try { gainControl?.release() } catch (_: Throwable) {}
        gainControl = null
        try { noiseSuppressor?.release() } catch (_: Throwable) {}
        noiseSuppressor = null
        try { echoCanceler?.release() } catch (_: Throwable) {}
        echoCanceler = null
    }

    /** Возвращает пару (AudioRecord, полученный источник) или null при провале. */
    fun startWithRetry(): Pair<AudioRecord, String>? {
        // There are six attempts, each with a sleep before it: 500, 1000, 2000, 4000, 8000 and
        // 8000 ms, for up to 23.5 s in total.
        var backoff = 500L
        repeat(6) {
            // Checked before each sleep, so a stop takes effect between attempts, not during a
            // sleep.
            if (!running.get()) return null
            Thread.sleep(backoff)
            val result = createAudioRecord()
            if (result != null) {
                val (rec, srcName) = result
                // A start failure is detected through recordingState rather than through the
                // exception.
                try { rec.startRecording() } catch (_: Throwable) {}
                if (rec.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                    return result
                }
                // The failed record and its effects are freed before the next createAudioRecord
                // call overwrites the effect fields.
                releaseEffects()
                try { rec.release() } catch (_: Throwable) {}
            }
            backoff = minOf(backoff * 2, 8_000L)
        }
        return null
    }

    /** Цикл записи (поток "audio-capture"): читает PCM и делит его на сегменты по segmentBytes. */
    fun captureLoop() {
        // The same four holders go to every helper call, so the helpers can advance the loop's
        // segment state in place.
        val segmentIndex = Ref.IntRef()
        val elapsedMs = Ref.LongRef()
        val writer = Ref.ObjectRef<WavWriter?>()
        val file = Ref.ObjectRef<File?>()
        try {
            // When no record is obtained, the failure is reported only if capture is still
            // running, so a stop during the retries ends silently.
            var rec = startWithRetry()?.first
                ?: return run { if (running.get()) host.report("Микрофон недоступен") }
            audioRecord = rec
            // openSegment has already reported the failure. The finally block still runs, and
            // finishSegment does nothing because the writer is null.
            if (!openSegment(segmentIndex, elapsedMs, writer, file, this)) return
            // 100 ms of audio per read.
            val buf = ByteArray(config.sampleRate / 10 * bytesPerFrame)
            while (running.get()) {
                // A positive n is a byte count and a negative n is an error code. Zero is ignored.
                val n = rec.read(buf, 0, buf.size)
                if (n > 0) {
                    // Not null here, because openSegment succeeded before the loop and after every
                    // finishSegment.
                    val w = writer.element!!
                    w.write(buf, 0, n)
                    // The check runs after the whole read has been written, so a segment can
                    // overshoot segmentBytes by less than one buffer.
                    if (w.dataBytes >= segmentBytes) {
                        finishSegment(segmentIndex, elapsedMs, writer, file, this)
                        if (!openSegment(segmentIndex, elapsedMs, writer, file, this)) return
                    }
                } else if (n < 0) {
                    // Микрофон потерян: открываем его заново, разрыв отмечается во встрече.
                    Log.w("AudioCapture", "Ошибка чтения микрофона: $n")
                    // The broken record is released and audioRecord is cleared, so the finally
                    // block never touches a released instance.
                    try { rec.release() } catch (_: Throwable) {}
                    releaseEffects()
                    audioRecord = null
                    val svc = host.service
                    // The gap is measured in ms from svc.startTime and spans the whole retry. The
                    // current segment stays open, so audio before and after the gap runs on in the
                    // same file, and the gap is stored separately.
                    val gapStart = System.currentTimeMillis() - svc.startTime
                    rec = startWithRetry()?.first
                        ?: return run { if (running.get()) host.report("Микрофон недоступен") }
                    audioRecord = rec
                    val gapEnd = System.currentTimeMillis() - svc.startTime
                    // Launched on the service scope, so storing the gap does not block the capture
                    // thread.
                    svc.scope.launch { recordMicGapCoroutine(svc, host.sessionId, gapStart, gapEnd) }
                }
            }
        } catch (t: Throwable) {
            // Any failure is reported with its message, and the finally block still releases
            // everything and finishes the segment.
            host.report("Ошибка записи: ${t.message}")
        } finally {
            audioRecord?.let {
                try { it.stop() } catch (_: Throwable) {}
                try { it.release() } catch (_: Throwable) {}
            }
            audioRecord = null
            releaseEffects()
            // The last, possibly partial, segment is finished here too.
            finishSegment(segmentIndex, elapsedMs, writer, file, this)
        }
    }

    companion object {
        /** Завершает сегмент: переименовывает файл и передаёт данные сегмента сервису. */
        @JvmStatic
        fun finishSegment(
            segmentIndex: Ref.IntRef,
            elapsedMs: Ref.LongRef,
            writer: Ref.ObjectRef<WavWriter?>,
            file: Ref.ObjectRef<File?>,
            capture: AudioCapture,
        ) {
            // Returns early when no segment is open, so a second call does nothing.
            val w = writer.element ?: return
            val f = file.element ?: return
            // The value returned by finish is only logged, as sha256.
            val sha = w.finish()
            // The duration is computed from the data bytes. For example, 11,520,000 * 1000 /
            // (48000 * 4) = 60000 ms. A zero frame size gives 0 instead of dividing by zero.
            val durMs = if (w.sampleRate > 0 && w.bitsPerSample / 8 * w.channels > 0) {
                (w.dataBytes * 1000L) /
                    (w.sampleRate.toLong() * (w.bitsPerSample / 8 * w.channels))
            } else 0L

            // If the rename fails, the .part file is the one that gets reported.
            val finalFile = File(f.parentFile, f.name.removeSuffix(".part"))
                .let { target -> if (f.renameTo(target)) target else f }

            // These values are copied before the Ref fields advance below, because the coroutine
            // runs later.
            val segIndex = segmentIndex.element
            val segOffset = elapsedMs.element
            val svc = capture.host.service
            val sessId = capture.host.sessionId
            svc.scope.launch {
                // The service totals change only under its mutex.
                svc.mutex.withLock {
                    svc.totalSegments++
                    svc.totalBytes += finalFile.length()
                    svc.totalDurationMs += durMs
                }
                updateStatsCoroutine(svc, sessId, segIndex, finalFile, w.dataBytes, segOffset, durMs)
                svc.vadMonitor.clearEvents()
                svc.updateNotification()
                Log.d("AudioCapture", "Segment $segIndex saved: ${finalFile.absolutePath} sha256=$sha durMs=$durMs offset=$segOffset")
            }
            // The next segment's offset is the sum of the previous durations. It does not include
            // microphone gaps.
            elapsedMs.element += durMs
            writer.element = null
            file.element = null
            // The index advances after finishing, so the next openSegment names the following
            // file.
            segmentIndex.element++
        }

        /** Открывает файл нового сегмента; false при нехватке места или ошибке открытия. */
        @JvmStatic
        fun openSegment(
            segmentIndex: Ref.IntRef,
            elapsedMs: Ref.LongRef,
            writer: Ref.ObjectRef<WavWriter?>,
            file: Ref.ObjectRef<File?>,
            capture: AudioCapture,
        ): Boolean {
            val c = capture.config
            val cb = capture.host
            val outDir = capture.outputDirectory
            // Free space is checked before every segment, not only the first.
            if (outDir.usableSpace < c.minFreeBytes) {
                cb.report("Недостаточно места на устройстве")
                return false
            }
            // For example, index 7 gives seg-007.wav.part. Indexes of 1000 and above get more
            // digits.
            val partFile = File(outDir, "seg-%03d.wav%s".format(segmentIndex.element, ".part"))
            val w = WavWriter(partFile, c.sampleRate, c.channels, c.bitDepth)
            return try {
                // The Ref fields are set only after open succeeds, so after a failure
                // finishSegment finds them null and does nothing.
                w.open()
                writer.element = w
                file.element = partFile
                true
            } catch (t: Throwable) {
                cb.report("Не удалось создать файл сегмента: ${t.message}")
                false
            }
        }
    }
}
