package app.meeting.data

import app.meeting.model.StopReason

/** Строка таблицы meetings. */
data class MeetingEntity(
    @JvmField val id: String,
    @JvmField val title: String,
    @JvmField val startedAt: Long,
    @JvmField val finishedAt: Long?,
    @JvmField val durationMs: Long,
    @JvmField val status: StopReason,
    @JvmField val meetingType: String,
    @JvmField val audioSource: String,
    @JvmField val sampleRate: Int,
    @JvmField val channels: Int,
    @JvmField val bitDepth: Int,
    @JvmField val totalBytes: Long,
    @JvmField val folderPath: String,
    @JvmField val participantsJson: String,
    @JvmField val externalRefsJson: String,
    @JvmField val gapsJson: String,
    @JvmField val createdAt: Long,
    @JvmField val updatedAt: Long,
)
