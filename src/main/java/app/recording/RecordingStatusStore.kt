/*
 * Holds the current recording's status in one process-wide MutableStateFlow, which starts inactive
 * with zero counters. Writers replace the whole RecordingStatus, and collectors receive the latest
 * value.
 */
package app.recording

import kotlinx.coroutines.flow.MutableStateFlow

/** Состояние текущей записи для экрана и уведомления. */
data class RecordingStatus(
    val active: Boolean = false,
    val meetingId: String? = null,
    val title: String = "",
    val startedAt: Long = 0L,
    val elapsedMillis: Long = 0L,
    val segments: Int = 0,
    val bytes: Long = 0L,
)

object RecordingStatusStore {
    val state = MutableStateFlow(RecordingStatus())
}
