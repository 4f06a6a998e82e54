/*
 * Starts a Google Drive resumable upload by POSTing JSON metadata and returns the session URL from
 * the response. The metadata carries the file name, a single parent folder, and segmentKey and
 * meetingId as appProperties. The content type and byte count of the body still to come are sent
 * up front in X-Upload headers. Failures raise UploadException, marked retryable only for server
 * errors and rate limiting.
 */
package app.destination.gdrive

import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class ResumableSessionOpener(
    private val name: String,
    private val parentId: String,
    private val segmentKey: String,
    private val meetingId: String,
    private val accessToken: String,
    private val mimeType: String,
    private val contentLength: Long,
) {
    // Открывает сессию возобновляемой закачки и возвращает её URL из заголовка Location.
    fun open(): String {
        // The metadata is encoded once as UTF-8 bytes, which matches the charset declared in
        // Content-Type.
        val metadata = JSONObject().apply {
            put("name", this@ResumableSessionOpener.name)
            put("parents", JSONArray().put(this@ResumableSessionOpener.parentId))
            put("appProperties", JSONObject().apply { put("segmentKey", this@ResumableSessionOpener.segmentKey); put("meetingId", this@ResumableSessionOpener.meetingId) })
        }.toString().toByteArray(Charsets.UTF_8)
        val connection = URL(DriveClient.baseUrl + "/upload/drive/v3/files?uploadType=resumable&supportsAllDrives=true").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        // With redirects turned off, a 3xx reply is returned as-is and not followed.
        connection.instanceFollowRedirects = false
        connection.doOutput = true
        connection.setRequestProperty("Authorization", "Bearer " + accessToken)
        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
        connection.setRequestProperty("X-Upload-Content-Type", this.mimeType)
        connection.setRequestProperty("X-Upload-Content-Length", contentLength.toString())
        connection.connectTimeout = 30000
        connection.readTimeout = 30000
        connection.outputStream.use { out -> out.write(metadata) }
        // If reading the status fails, the connection is closed before the IOException is
        // rethrown.
        val responseCode = try { connection.responseCode } catch (e: IOException) { connection.disconnect(); throw e }
        // The header is read before disconnect, while the response is still available.
        val headerLocation = connection.getHeaderField("Location")
        connection.disconnect()
        // A 2xx reply with no usable Location also counts as a failure. For example, 503 or 429
        // gives retryable=true, while 403 or a 200 without Location gives false.
        if (!(200 <= responseCode && responseCode < 300) || headerLocation == null || headerLocation.isBlank()) {
            val retryable = responseCode >= 500 || responseCode == 429
            throw UploadException("Не удалось открыть resumable-сессию (HTTP " + responseCode + ")", retryable)
        }
        return headerLocation
    }
}
