/*
 * Derives a meeting's status from its segments' upload states and saves it with the current time.
 * It reads a count of segments that are not UPLOADED and the full segment list, then picks the
 * first matching case in a fixed order.
 */
package app.meeting.recording

import app.meeting.model.StopReason
import app.meeting.model.UploadStatus

/**
 * Aktualizuje status spotkania na podstawie postępu uploadów segmentów.
 * Priorytety: UPLOADED > UPLOAD_ERROR > UPLOADING > QUEUED
 */
class MeetingUploadStatusUpdater(private val repository: RecordingRepository, private val meetingId: String) {
    suspend operator fun invoke() {
        val notUploaded = repository.dao.countSegmentsExcludingStatus(meetingId, UploadStatus.UPLOADED.name)
        val segments = repository.dao.getSegmentsForMeeting(meetingId)

        val status = when {
            // Order decides the result: statuses [UPLOADED, ERROR, UPLOADING] give UPLOAD_ERROR,
            // and a meeting with no segments gives QUEUED, because isNotEmpty blocks the first
            // case.
            notUploaded == 0 && segments.isNotEmpty() -> StopReason.UPLOADED
            segments.any { it.uploadStatus == UploadStatus.ERROR } -> StopReason.UPLOAD_ERROR
            segments.any { it.uploadStatus == UploadStatus.UPLOADING } -> StopReason.UPLOADING
            else -> StopReason.QUEUED
        }

        repository.dao.updateStatus(meetingId, status, System.currentTimeMillis())
    }
}
