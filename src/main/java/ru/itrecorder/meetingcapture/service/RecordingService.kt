/*
 * Runs one meeting recording as a foreground service. START sets the recording flag, goes
 * foreground and launches a start job that waits for app recovery, starts capture and recording,
 * then watches the capture thread. STOP, or the watcher when the thread ends by itself, calls
 * stopRecording. stopRecording waits for startup, stops the thread, drains the scope's other
 * coroutines, finalizes the meeting, may queue an upload and stops the service.
 */
package ru.itrecorder.meetingcapture.service

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder
import androidx.core.app.ServiceCompat
import app.audio.AudioCapture
import app.meeting.model.MeetingType
import app.meeting.recording.EnqueueUpload
import app.meeting.recording.FinalizeRecording
import app.notification.RecordingNotifications
import app.recording.NOTIFICATION_ID
import app.recording.RecordingStatusStore
import app.recording.startCaptureCoroutine
import app.recording.startRecordingCoroutine
import app.recording.stopRecordingCoroutine
import app.shutdown.AppComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import ru.itrecorder.meetingcapture.MeetingCaptureApp

/** Фоновая запись встречи: START начинает запись, STOP завершает её и сохраняет встречу. */
class RecordingService : Service() {
    val component: AppComponent get() = (application as MeetingCaptureApp).component
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val mutex = Mutex()
    var totalSegments = 0
    var totalBytes = 0L
    var totalDurationMs = 0L
    @Volatile var startTime = 0L
    @Volatile var title = ""
    @Volatile var sessionId = ""
    @Volatile var recorder: AudioCapture? = null
    var job: Job? = null
    val vadMonitor = VadMonitor()
    @Volatile var recording = false
    @Volatile var meetingId: String? = null
    private var startJob: Job? = null
    private var stopJob: Job? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            // A second START while recording is ignored, so its title, type and participants are
            // dropped.
            ACTION_START -> if (!recording) {
                recording = true
                title = intent.getStringExtra("title").orEmpty()
                // The start intent must carry "type" as an exact MeetingType constant name; a
                // missing or unknown value throws here.
                val type = MeetingType.valueOf(intent.getStringExtra("type")!!)
                val participants = intent.getStringArrayListExtra("participants")
                // Goes foreground with the microphone type before any asynchronous work starts,
                // showing 0 ms elapsed.
                ServiceCompat.startForeground(
                    this, NOTIFICATION_ID, RecordingNotifications.build(this, title, 0L),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE,
                )
                totalSegments = 0
                totalBytes = 0L
                totalDurationMs = 0L
                startTime = System.currentTimeMillis()
                startJob = scope.launch {
                    // Восстановление прошлых записей завершается до начала новой.
                    (application as MeetingCaptureApp).recovery.join()
                    startCaptureCoroutine(this@RecordingService, title, type, participants)
                    startRecordingCoroutine(this@RecordingService, sessionId)
                    // Поток записи, завершившийся сам (микрофон не вернулся, нет места, ошибка записи),
                    // заканчивает запись как прерванную.
                    recorder?.let { rec ->
                        scope.launch(Dispatchers.IO) {
                            rec.captureThread?.join()
                            // If running is still true after the thread has ended, the thread
                            // stopped by itself. A stop request sets running to false before
                            // joining the thread, so in that case this check does nothing.
                            if (rec.running.get()) stopRecording(interrupted = true)
                        }
                    }
                }
            }
            ACTION_STOP -> stopRecording(interrupted = false)
        }
        // START_NOT_STICKY: if the system kills the process, the service is not recreated with a
        // null intent.
        return START_NOT_STICKY
    }

    fun setRecording(recording: Boolean, meetingId: String?) {
        this.recording = recording
        this.meetingId = meetingId
    }

    fun updateNotification() {
        // Elapsed time is now minus startTime. A recording started at 1,000 ms and updated at
        // 61,000 ms shows 60,000 ms.
        getSystemService(NotificationManager::class.java)!!.notify(
            NOTIFICATION_ID,
            RecordingNotifications.build(this, title, System.currentTimeMillis() - startTime),
        )
    }

    /**
     * Останавливает поток записи, дожидается сохранения последних сегментов, завершает встречу
     * (interrupted, если запись прервана ошибкой), ставит выгрузку и останавливает сервис.
     */
    fun stopRecording(interrupted: Boolean) {
        synchronized(this) {
            // The check and the assignment run under the service lock, so a user stop racing a
            // self-stop starts only one stop job, and a stop with no recording does nothing.
            if (!recording || stopJob != null) return
            stopJob = scope.launch {
                // Waiting for the start job first means a stop that arrives during startup reads
                // recorder and sessionId only after the start steps have finished.
                startJob?.join()
                recorder?.let { rec ->
                    rec.running.set(false)
                    withContext(Dispatchers.IO) { rec.captureThread?.join() }
                }
                job?.cancel()
                // Segment and gap writes the capture thread launched finish before the folder moves.
                val self = coroutineContext[Job]
                // Joins every other child of the service scope, including the thread watcher.
                // Skipping itself avoids waiting on its own completion.
                scope.coroutineContext[Job]!!.children.filter { it !== self }.forEach { it.join() }
                // A finalize that fails (no room to join the segments) still lets the service stop.
                val meeting = withContext(Dispatchers.IO) {
                    runCatching { FinalizeRecording(component.recordingRepository, sessionId, interrupted)() }.getOrNull()
                }
                // An upload is queued only when finalizing returned a meeting and the stored
                // settings have uploadEnabled at this moment.
                if (meeting != null && component.preferenceKeys.repository.first().uploadEnabled) {
                    EnqueueUpload(component.recordingRepository, meeting.id)()
                }
                RecordingStatusStore.state.update { it.copy(active = false) }
                stopRecordingCoroutine(this@RecordingService)
                ServiceCompat.stopForeground(this@RecordingService, ServiceCompat.STOP_FOREGROUND_REMOVE)
                stopSelf()
            }
        }
    }

    override fun onDestroy() {
        // Cancels any coroutines still running in the service scope when the service is destroyed.
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        const val ACTION_START = "ru.itrecorder.meetingcapture.START"
        const val ACTION_STOP = "ru.itrecorder.meetingcapture.STOP"
    }
}
