package app.destination.gdrive

/**
 * Передаёт прогресс upload (offset) на каждом чанке вместе с URL сессии
 * в [uploader].
 */

class UploadOffsetLambda(private val uploader: suspend (Long, String) -> Unit, private val uploadUrl: String) {
  /**
   * Every call sends the same session URL along with the new offset.
   */
  suspend operator fun invoke(offset: Long) = uploader(offset, uploadUrl)
}
