package app.destination.gdrive

import app.meeting.data.SegmentEntity
import app.meeting.model.UploadStatus
import app.meeting.recording.RecordingRepository
import kotlin.jvm.internal.Ref

// Сохраняет прогресс закачки в сегменте и помечает сегмент как загружаемый.
class UploadStateSaver(
    private val sessionStore: Ref.ObjectRef<SegmentEntity?>,
    private val uploader: RecordingRepository,
) {
    suspend fun save(nextBytes: Long, sessionUrl: String?) {
        // A null sessionUrl keeps the stored URI. Throws if no segment is held.
        val sessionUpdated = sessionStore.element!!.copy(resumableUri = sessionUrl ?: sessionStore.element!!.resumableUri, uploadedBytes = nextBytes)
        sessionStore.element = sessionUpdated
        // Only the persisted copy gets UPLOADING; the held element keeps its status.
        uploader.upsertSegment(sessionUpdated.copy(uploadStatus = UploadStatus.UPLOADING))
    }
}
