/*
 * Runs as a WorkManager job that loads the pending segments, uploads each one through the Drive
 * destination and writes the outcome back to the segment row. It then recomputes the upload status
 * of every meeting it touched. A retry outcome for any segment makes the whole run return
 * Result.retry, but only after the remaining segments are processed.
 */
package ru.itrecorder.meetingcapture.upload

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.destination.gdrive.UploadFailure
import app.destination.gdrive.UploadOutcome
import app.destination.gdrive.UploadRetry
import app.destination.gdrive.UploadStateSaver
import app.destination.gdrive.UploadSuccess
import app.meeting.data.SegmentEntity
import app.meeting.model.UploadStatus
import app.meeting.recording.DeleteSegment
import app.meeting.recording.FindRecordingFile
import app.meeting.recording.LoadPendingSegments
import app.meeting.recording.MeetingUploadStatusUpdater
import kotlin.jvm.internal.Ref
import ru.itrecorder.meetingcapture.MeetingCaptureApp

/** Выгружает ожидающие сегменты в Google Drive и сводит их статусы к статусу встречи. */
class UploadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val component = (applicationContext as MeetingCaptureApp).component
        val repository = component.recordingRepository
        val pending = LoadPendingSegments(repository)()
        if (pending.isEmpty()) return Result.success()
        // Keeps meeting ids in first-seen order without duplicates, so each meeting's status is
        // recomputed once, however many segments it has. Meetings whose segment was deleted are
        // included.
        val touched = LinkedHashSet<String>()
        var retry = false
        for (segment in pending) {
            touched.add(segment.meetingId)
            val file = FindRecordingFile(repository, segment)()
            if (file == null) {
                // Файла больше нет: сегмент удаляется, иначе он ждал бы выгрузки вечно.
                Log.w(TAG, "Файл сегмента ${segment.fileName} не найден, сегмент удалён")
                DeleteSegment(repository, segment)()
                continue
            }
            val ref = Ref.ObjectRef<SegmentEntity?>().apply { element = segment }
            val outcome = component.destination.uploadSegment(segment, file, UploadStateSaver(ref, repository))
            // The segment is read back from ref after the upload. Any version stored there during
            // the call becomes the base for the final write instead of the row loaded at the
            // start.
            val current = ref.element!!
            when (outcome) {
                // Skipped ends the run at once as a success: later segments stay as they were and
                // no meeting status is recomputed in this run.
                UploadOutcome.Skipped -> return Result.success()
                is UploadSuccess -> repository.upsertSegment(
                    current.copy(
                        uploadStatus = UploadStatus.UPLOADED,
                        driveFileId = outcome.remoteId,
                        uploadedBytes = current.bytes,
                        resumableUri = null,
                        lastError = null,
                    ),
                )
                is UploadRetry -> {
                    retry = true
                    repository.upsertSegment(current.copy(lastError = outcome.reason))
                }
                is UploadFailure -> repository.upsertSegment(current.copy(uploadStatus = UploadStatus.ERROR, lastError = outcome.reason))
            }
        }
        for (meetingId in touched) MeetingUploadStatusUpdater(repository, meetingId)()
        return if (retry) Result.retry() else Result.success()
    }

    private companion object {
        private const val TAG = "UploadWorker"
    }
}
