/*
 * Stores enums as their constant names for Room. valueOf throws IllegalArgumentException for a
 * stored name that matches no constant.
 */
package converters

import app.meeting.model.StopReason
import app.meeting.model.UploadStatus

/** Конвертеры Room: перечисления хранятся как имена констант. */
object Converters {
    @JvmStatic
    fun toStopReason(value: String): StopReason = StopReason.valueOf(value)

    @JvmStatic
    fun toUploadStatus(value: String): UploadStatus = UploadStatus.valueOf(value)

    @JvmStatic
    fun fromUploadStatus(value: UploadStatus): String = value.name
}
