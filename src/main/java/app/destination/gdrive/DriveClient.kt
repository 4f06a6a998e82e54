package app.destination.gdrive

import android.util.Log
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Тонкий клиент Drive REST v3 на HttpURLConnection.
 */
class DriveClient(val kind: Int) : s1.c_2, s2.h_2, x1.b_2 {

  @Throws(UploadException::class, IOException::class, JSONException::class)
  private fun listFiles(token: String, query: String): JSONObject =
    sendRequest(
      "GET",
      "https://www.googleapis.com/drive/v3/files?q=${URLEncoder.encode(query, "UTF-8")}&fields=files(id,name)&pageSize=10",
      token,
      null,
    )

  private fun ignoreDiagnostic() {}

  private fun ignoreResult(code: Int, data: Serializable?) {}

  override fun a(configuration: x1.a_2): x1.c_2 =
    y1.h_2(configuration.a, configuration.b, configuration.c, configuration.d, configuration.e)

  suspend fun findFiles(query: String, token: String): JSONArray =
    withContext(Dispatchers.IO) {
      // Throws JSONException if the response has no "files" array.
      listFiles(token, query).getJSONArray("files")
    }

  // При kind == 4 колбэки диагностики ничего не делают.
  override fun f(code: Int, data: Serializable?) {
    when (kind) {
      4 -> {}
      else -> {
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
        // Codes 6, 7 and 8 are logged as errors, with data attached as the throwable. For those
        // codes data must be a Throwable or null. Unknown codes log an empty message.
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
      // The upload blocks on file and network I/O, so it runs on the IO dispatcher.
      ResumableUploadLambda(file, startOffset, uploadUrl, offsetTracker).invoke()
    }

  override fun i() {
    when (kind) {
      4 -> {}
      else -> Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }
  }

  companion object {
    @Throws(UploadException::class, IOException::class, JSONException::class)
    fun sendRequest(method: String, url: String, token: String, body: JSONObject?): JSONObject {
      val conn = (URL(url).openConnection() as HttpURLConnection).apply {
        requestMethod = method
        // Redirects are not followed, so a 3xx reply falls into the error branch.
        instanceFollowRedirects = false
        setRequestProperty("Authorization", "Bearer $token")
        connectTimeout = 30000
        readTimeout = 30000
      }
      if (body != null) {
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
        // Kotlin's toByteArray() encodes as UTF-8, matching the declared charset.
        conn.outputStream.use { it.write(body.toString().toByteArray()) }
      }
      val code = conn.responseCode
      return try {
        if (code in 200..299) {
          conn.inputStream.bufferedReader().use(BufferedReader::readText).let(::JSONObject)
        } else {
          val error = runCatching { conn.errorStream?.bufferedReader()?.use(BufferedReader::readText) }.getOrNull().orEmpty()
          // Only the first 200 characters of the error body are kept. Unlike the chunk upload, a
          // 408 here is not treated as transient.
          throw UploadException(
            "Drive API вернул HTTP $code: ${error.take(200)}",
            isTransient = code >= 500 || code == 429,
          )
        }
      } finally {
        // Соединение отпускается и при успехе, и при ошибке чтения ответа.
        conn.disconnect()
      }
    }
  }
}
