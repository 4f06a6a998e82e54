/*
 * Starts a recording session. It reads the current settings, creates the session record on the IO
 * dispatcher and publishes it to RecordingStatusStore. It then starts a high-priority capture
 * thread writing into a per-meeting directory, and restarts the once-a-second notification loop.
 * sessionId and title are set on the service before the loop starts, because the loop reads
 * service.title.
 */
package app.recording

import kotlinx.coroutines.Dispatchers

import app.audio.AudioCapture
import app.audio.CaptureConfig
import app.callbacks.ServiceCallback
import app.meeting.model.MeetingType
import app.meeting.recording.CreateRecordingSession
import app.tasks.TaskRunnable

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File

import ru.itrecorder.meetingcapture.service.RecordingService

suspend fun startCaptureCoroutine(
    service: RecordingService, title: String, mode: MeetingType, participants: ArrayList<String>?
) {
    val repository = service.component.preferenceKeys.repository
    // first() takes one settings snapshot, suspending until the first is emitted.
    val settings =
        repository.first()
    // Converts minutes to milliseconds: 5 minutes gives 300000.
    val segmentDurationMs = settings.segmentMinutes * 60_000L
    val captureConfig = CaptureConfig(
        settings.sampleRate,
        settings.channels,
        settings.audioSource,
        segmentDurationMs,
        settings.preferredDeviceId,
    )
    val record = withContext(Dispatchers.IO) {
        // A null participants list is passed on as an empty list.
        CreateRecordingSession(
            service.component.recordingRepository,
            title,
            mode,
            captureConfig,
            participants ?: arrayListOf(),
        ).create()
    }
    service.sessionId = record.id
    service.title = record.title

    // Resets the counters so stats from an earlier session do not carry over.
    RecordingStatusStore.state.getAndUpdate {
        it.copy(
            active = true,
            meetingId = record.id,
            title = record.title,
            startedAt = service.startTime,
            elapsedMillis = 0L,
            segments = 0,
            bytes = 0L,
        )
    }

    // Builds filesDir/recordings/in-progress/<record id> and creates any missing directories.
    val directory = File(
        File(
            File(
                service.component.recordingRepository.context.filesDir,
                "recordings"
            ),
            "in-progress",
        ),
        record.id,
    ).also { it.mkdirs() }

    val recorder = AudioCapture(
        context = service.applicationContext,
        config = captureConfig,
        outputDirectory = directory,
        host = ServiceCallback(service, 4, record.id),
    )
    // Start the capture thread only once
    if (recorder.running.compareAndSet(false, true)) {
        // The recorder is wrapped in TaskRunnable, and the thread is stored on the recorder below.
        val thread = Thread(TaskRunnable(5, recorder), "audio-capture")
        thread.priority = Thread.MAX_PRIORITY
        thread.start()
        recorder.captureThread = thread
    }
    service.recorder = recorder
    // Cancels any earlier notification loop so only one updates the notification.
    service.job?.cancel()
    service.job = service.scope.launch {
        notificationUpdateCoroutine(service)
    }
}
