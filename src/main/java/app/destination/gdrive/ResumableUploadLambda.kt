/*
 * Sends a local file to an existing Drive resumable-upload URL, starting at startOffset and using
 * chunks of up to 8 MiB, each sent as its own PUT. A 308 reply moves the offset to the end of the
 * range the server confirmed and reports it. A 200 or 201 reply reports the full size and returns
 * the file id. Any other status throws UploadException.
 */
package app.destination.gdrive

import android.util.Log
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/**
 * Тело блока-лямбды resumable-загрузки: стримит файл чанками на Drive и после
 * каждого принятого чанка сообщает подтверждённое смещение через [offsetTracker].
 */

class ResumableUploadLambda(
  private val localFile: File,
  private val startOffset: Long,
  private val url: String,
  private val offsetTracker: UploadOffsetLambda,
) {
  /**
   * Возвращает ID созданного файла. Бросает UploadException при сбоях.
   */
  suspend operator fun invoke(): String {
    val totalSize = localFile.length()
    // Holds the next byte to send. A 308 reply can set it to a different point than where the last
    // read ended.
    var offset = startOffset
    // Переиспользуем буфер (8 МБ) между чанками, чтобы не аллоцировать
    // его заново на каждой итерации.
    val buffer = ByteArray(8388608)

    RandomAccessFile(localFile, "r").use { raf ->
      while (offset < totalSize) {
        // The read position is set again on every pass because the server-confirmed offset may not
        // match where the previous read stopped.
        raf.seek(offset)
        // For a file of 20,000,000 bytes at offset 16,777,216, this gives 3,222,784 bytes.
        val chunkSize = minOf(8388608L, totalSize - offset).toInt()
        var bytesRead = 0
        // A single read may return fewer bytes than asked for, so this loop keeps reading until
        // the chunk is full or the file ends.
        while (bytesRead < chunkSize) {
          val read = raf.read(buffer, bytesRead, chunkSize - bytesRead)
          if (read <= 0) break
          bytesRead += read
        }
        if (bytesRead <= 0) {
          throw UploadException("Не удалось прочитать файл сегмента", false)
        }

        val end = offset + bytesRead
        val conn = (URL(url).openConnection() as HttpURLConnection).apply {
          requestMethod = "PUT"
          instanceFollowRedirects = false
          doOutput = true
          // The Content-Range end is inclusive, so the first chunk of a 20,000,000-byte file is
          // sent as "bytes 0-8388607/20000000".
          setRequestProperty("Content-Range", "bytes $offset-${end - 1}/$totalSize")
          // Fixed-length streaming sends exactly bytesRead bytes without buffering the whole body
          // first.
          setFixedLengthStreamingMode(bytesRead)
          connectTimeout = 30000
          readTimeout = 120000
        }
        conn.outputStream.use { it.write(buffer, 0, bytesRead) }
        // The connection is released before the exception is rethrown.
        val code = try { conn.responseCode } catch (e: IOException) { conn.disconnect(); throw e }
        when {
          code == 308 -> {
            // Resume Incomplete — сервер подтвердил частичный приём.
            val range = conn.getHeaderField("Range")
            // A Range header of "bytes=0-8388607" gives an offset of 8388608. If the header is
            // missing or cannot be parsed, the offset falls back to the end of the chunk just
            // sent.
            offset = range?.removePrefix("bytes=0-")?.toLongOrNull()?.plus(1) ?: end
            conn.disconnect()
            offsetTracker.invoke(offset)
          }

          code in 200..201 -> {
            val body = conn.inputStream.bufferedReader().use(BufferedReader::readText)
            conn.disconnect()
            offsetTracker.invoke(totalSize)
            // Throws JSONException if the reply body has no "id" field.
            return JSONObject(body).getString("id")
          }

          else -> {
            val err = runCatching { conn.errorStream?.bufferedReader()?.use(BufferedReader::readText) }.getOrNull().orEmpty()
            conn.disconnect()
            Log.w("DriveClient", "Чанк отклонён: HTTP $code $err")
            // 5xx, 429 и 408 считаются временными ошибками.
            throw UploadException(
              "Drive вернул HTTP $code",
              code >= 500 || code == 429 || code == 408,
            )
          }
        }
      }
    }
    // This is reached only if the loop never gets a 200 or 201, for example when startOffset is
    // already at or past the file length. The exception is thrown with true as its second
    // argument.
    throw UploadException("Загрузка завершилась без подтверждения от Drive", true)
  }
}
