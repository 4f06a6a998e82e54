/*
 * Wraps Drive REST v3 calls made with HttpURLConnection, using a bearer token passed in by the
 * caller on every request. File listing builds a query URL under baseUrl and sends it through
 * sendRequest, which is the shared request path: it attaches auth, optionally writes a JSON body,
 * parses a 2xx reply as a JSONObject and turns any other status into an UploadException. Folder
 * lookup, segment lookup, offset fetching and session opening are handed to helper classes, and
 * uploadFile runs ResumableUploadLambda. The same class also logs ProfileInstaller result
 * callbacks unless kind is 4, and builds SQLite open helpers through the framework factory.
 */
package app.destination.gdrive

import android.util.Log
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import androidx.profileinstaller.ProfileInstaller
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Тонкий клиент Drive REST v3 на HttpURLConnection.
 */
class DriveClient(val kind: Int = 0) : ProfileInstaller.DiagnosticsCallback, SupportSQLiteOpenHelper.Factory {

  /**
   * The query is URL-encoded as UTF-8, and fields asks only for id and name per file. With
   * pageSize=10, one call returns at most ten matches, and because nextPageToken is not among the
   * requested fields, there is no way to fetch further pages.
   */
  @Throws(UploadException::class, IOException::class, JSONException::class)
  private fun listFiles(token: String, query: String): JSONObject =
    sendRequest(
      "GET",
      "$baseUrl/drive/v3/files?q=${URLEncoder.encode(query, "UTF-8")}&fields=files(id,name)&pageSize=10",
      token,
      null,
    )

  private fun ignoreDiagnostic() {}

  private fun ignoreResult(code: Int, data: Serializable?) {}

  /**
   * Each call creates a new FrameworkSQLiteOpenHelperFactory and passes the configuration through
   * unchanged.
   */
  override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper =
    FrameworkSQLiteOpenHelperFactory().create(configuration)

  /**
   * Switches to the IO dispatcher because sendRequest blocks on the network. Throws JSONException
   * if the reply has no "files" array.
   */
  suspend fun findFiles(query: String, token: String): JSONArray =
    withContext(Dispatchers.IO) {
      listFiles(token, query).getJSONArray("files")
    }

  // Находит или создаёт папку folderName в корне Drive и возвращает её id.
  @Suppress("UNCHECKED_CAST")
  suspend fun findOrCreateFolder(token: String, folderName: String): String =
    withContext(Dispatchers.IO, FindOrCreateFolderAction(this, folderName, token, null) as suspend CoroutineScope.() -> String)

  // id файла с appProperties segmentKey == logical или null.
  @Suppress("UNCHECKED_CAST")
  suspend fun findSegmentFile(logical: String, token: String): String? =
    withContext(Dispatchers.IO, FindSegmentFileAction(this, logical, token, null) as suspend CoroutineScope.() -> String?)

  /**
   * Unlike the suspend methods, this one does not switch dispatcher, so it runs on the caller's
   * thread.
   */
  fun getUploadOffset(uri: String, size: Long): Long = UploadOffsetFetcher(uri, size).fetch()

  fun startResumableSession(
    name: String,
    parentFolderId: String,
    logicalFileName: String,
    meetingId: String,
    token: String,
    mimeType: String,
    totalSize: Long,
  ): String = ResumableSessionOpener(name, parentFolderId, logicalFileName, meetingId, token, mimeType, totalSize).open()

  // При kind == 4 колбэки диагностики ничего не делают.
  override fun onResultReceived(code: Int, data: Any?) {
    when (kind) {
      4 -> {}
      else -> {
        // Codes with no entry here, such as 9, produce an empty log message.
        val message = when (code) {
          1 -> "RESULT_INSTALL_SUCCESS"
          2 -> "RESULT_ALREADY_INSTALLED"
          3 -> "RESULT_UNSUPPORTED_ART_VERSION"
          4 -> "RESULT_NOT_WRITABLE"
          5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
          6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
          7 -> "RESULT_IO_EXCEPTION"
          8 -> "RESULT_PARSE_EXCEPTION"
          10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
          11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
          else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors, and data is cast to Throwable for the stack
        // trace. Every other code is logged at debug level.
        if (code != 6 && code != 7 && code != 8) {
          Log.d("ProfileInstaller", message)
        } else {
          Log.e("ProfileInstaller", message, data as Throwable?)
        }
      }
    }
  }

  /**
   * Гоняет файл блоками в resumable-сессию [uploadUrl] и возвращает id готового файла.
   */
  suspend fun uploadFile(
    uploadUrl: String,
    file: File,
    startOffset: Long,
    offsetTracker: UploadOffsetLambda,
  ): String =
    withContext(Dispatchers.IO) {
      // The offset tracker is called after every chunk that Drive accepts, so a caller can persist
      // progress between chunks.
      ResumableUploadLambda(file, startOffset, uploadUrl, offsetTracker).invoke()
    }

  /**
   * Ignores both code and data, and logs the same fixed text for every diagnostic.
   */
  override fun onDiagnosticReceived(code: Int, data: Any?) {
    when (kind) {
      4 -> {}
      else -> Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }
  }

  companion object {
    // Drive REST base; tests and the start command point it at the local stand-in server.
    @JvmField var baseUrl: String = "https://www.googleapis.com"

    /**
     * A static entry point that gives Java callers access to the private listFiles.
     */
    @JvmStatic
    @Throws(UploadException::class, IOException::class, JSONException::class)
    fun listFilesNamed(client: DriveClient, token: String, query: String): JSONObject = client.listFiles(token, query)

    @JvmStatic
    @Throws(UploadException::class, IOException::class, JSONException::class)
    fun sendRequest(method: String, url: String, token: String, body: JSONObject?): JSONObject {
      // Redirects are not followed, so a 3xx reply falls outside 200..299 and is reported as an
      // UploadException.
      val conn = (URL(url).openConnection() as HttpURLConnection).apply {
        requestMethod = method
        instanceFollowRedirects = false
        setRequestProperty("Authorization", "Bearer $token")
        connectTimeout = 30000
        readTimeout = 30000
      }
      // The body must be written before responseCode is read. Content-Type is set before
      // outputStream is opened because headers cannot change after that.
      if (body != null) {
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
        conn.outputStream.use { it.write(body.toString().toByteArray()) }
      }
      return try {
        val code = conn.responseCode
        // Any 2xx reply is parsed as JSON, so an empty body such as a 204 reply makes the
        // JSONObject constructor throw JSONException.
        if (code in 200..299) {
          conn.inputStream.bufferedReader().use(BufferedReader::readText).let(::JSONObject)
        } else {
          // A failure while reading the error stream is swallowed, and only the first 200
          // characters of the error text go into the message.
          val error = runCatching { conn.errorStream?.bufferedReader()?.use(BufferedReader::readText) }.getOrNull().orEmpty()
          // The second argument is true for status 500 and above and for 429, so a 503 passes true
          // and a 404 passes false.
          throw UploadException(
            "Drive API вернул HTTP $code: ${error.take(200)}",
            code >= 500 || code == 429,
          )
        }
      } finally {
        // Соединение отпускается и при успехе, и при ошибке чтения кода или ответа.
        conn.disconnect()
      }
    }
  }
}
