/*
 * Asks an open resumable session how many bytes it already holds, so an upload can continue from
 * that point. Status codes map as follows: 200 or 201 returns totalSize, 308 is read from the
 * Range header, 404 or 410 returns -1, and any other code returns 0.
 */
package app.destination.gdrive

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class UploadOffsetFetcher(
    private val uploadUrl: String,
    private val totalSize: Long,
) {
    // Спрашиваем прогресс у живой сессии: пустой PUT с Content-Range: bytes */total.
    // Возвращает число уже принятых байт или -1, если сессии больше нет.
    fun fetch(): Long {
        val connection = URL(uploadUrl).openConnection() as HttpURLConnection
        connection.requestMethod = "PUT"
        connection.instanceFollowRedirects = false
        connection.doOutput = true
        connection.setRequestProperty("Content-Range", "bytes */" + totalSize)
        // Zero-length fixed streaming sends an empty body; closing the stream below finishes the
        // request, and errors there are swallowed because reading the status reports them.
        connection.setFixedLengthStreamingMode(0)
        connection.connectTimeout = 30000
        connection.readTimeout = 30000
        try {
            connection.outputStream.close()
        } catch (e: Throwable) {
        }
        val responseCode = try { connection.responseCode } catch (e: IOException) { connection.disconnect(); throw e }
        val responseRange = connection.getHeaderField("Range")
        connection.disconnect()
        if (responseCode == 200 || responseCode == 201) return totalSize
        if (responseCode == 308) {
            return if (responseRange != null) {
                // Range "bytes=0-1023" gives lastByte 1023, so the result is 1024. A 308 with no
                // Range header or an unparsable one means starting again from 0.
                val lastByte = responseRange.substringAfter("bytes=0-").toLongOrNull()
                if (lastByte != null) lastByte + 1L else 0L
            } else 0L
        }
        return if (responseCode == 404 || responseCode == 410) -1L else 0L
    }
}
