/*
 * Updates the shared in-memory segment first, then stores a copy marked UPLOADING. A null
 * sessionUrl keeps the earlier resumableUri, and segment.element must be non-null.
 */
package app.destination.gdrive

import app.meeting.data.SegmentEntity
import app.meeting.model.UploadStatus
import app.meeting.recording.RecordingRepository
import kotlin.jvm.internal.Ref

// Сохраняет прогресс закачки в сегменте и помечает сегмент как загружаемый.
class UploadStateSaver(
    private val segment: Ref.ObjectRef<SegmentEntity?>,
    private val repository: RecordingRepository,
) {
    suspend fun save(nextBytes: Long, sessionUrl: String?) {
        val updated = segment.element!!.copy(resumableUri = sessionUrl ?: segment.element!!.resumableUri, uploadedBytes = nextBytes)
        segment.element = updated
        repository.upsertSegment(updated.copy(uploadStatus = UploadStatus.UPLOADING))
    }
}
