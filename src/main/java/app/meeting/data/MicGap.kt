package app.meeting.data

/** Разрыв микрофона: с какой миллисекунды записи и сколько длился. */
data class MicGap(val atMs: Long, val durationMs: Long)
