package app.meeting.data

import app.meeting.model.UploadStatus

/** Строка таблицы segments; id 0 — ключ выдаёт БД. kind: AUDIO или MANIFEST. */
data class SegmentEntity(
    @JvmField val id: Long = 0,
    @JvmField val meetingId: String,
    @JvmField val index: Int,
    @JvmField val fileName: String,
    @JvmField val startOffsetMs: Long,
    @JvmField val durationMs: Long,
    @JvmField val bytes: Long,
    @JvmField val kind: String = "AUDIO",
    @JvmField val uploadStatus: UploadStatus = UploadStatus.QUEUED,
    @JvmField val driveFileId: String? = null,
    @JvmField val resumableUri: String? = null,
    @JvmField val uploadedBytes: Long = 0,
    @JvmField val attempts: Int = 0,
    @JvmField val lastError: String? = null,
)
