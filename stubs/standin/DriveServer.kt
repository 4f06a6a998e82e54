// Stand-in for the Google Drive REST API (the part the app uses), served on
// 127.0.0.1 at an ephemeral port with the JDK's HTTP server: file list queries (folder by name,
// file by appProperties segmentKey), folder creation, resumable upload sessions with Content-Range
// chunks and 308 status replies. Any Bearer token is accepted. Point DriveClient.baseUrl at baseUrl.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import org.json.JSONArray
import org.json.JSONObject

/**
 * Serves an in-memory imitation of the Google Drive v3 files endpoints through the JDK HTTP
 * server, handling requests one at a time under a lock; tests can read the request log and set
 * failWith to force a status.
 */
class DriveServer private constructor(private val http: HttpServer) {
    class DriveFile(
        val id: String,
        val name: String,
        val mimeType: String,
        val parents: List<String>,
        val appProperties: Map<String, String>,
        var content: ByteArray = ByteArray(0),
    )

    private class Session(val meta: JSONObject, val mimeType: String, val total: Long, val bytes: java.io.ByteArrayOutputStream)

    val baseUrl = "http://127.0.0.1:${http.address.port}"
    val files = LinkedHashMap<String, DriveFile>()
    private val sessions = HashMap<String, Session>()
    private var nextId = 1

    /** Every request as "METHOD path [Content-Range]", in order. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    /** When not 0, every request is answered with this HTTP status. */
    @Volatile var failWith = 0

    fun stop() = http.stop(0)

    @Synchronized
    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val range = ex.requestHeaders.getFirst("Content-Range")
        requests.add("${ex.requestMethod} $path" + (range?.let { " $it" } ?: ""))
        val body = ex.requestBody.readBytes()
        val params = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        // Any header starting with "Bearer " passes here, whereas Google Drive answers 401 to
        // tokens it did not issue or that have expired.
        val auth = ex.requestHeaders.getFirst("Authorization").orEmpty().startsWith("Bearer ")
        when {
            failWith != 0 -> reply(ex, failWith, JSONObject().put("error", "stand-in failure"))
            ex.requestMethod == "PUT" && path == "/upload/drive/v3/files" -> putChunk(ex, params["upload_id"], range, body)
            !auth -> reply(ex, 401, JSONObject().put("error", "no token"))
            ex.requestMethod == "GET" && path == "/drive/v3/files" -> reply(ex, 200, list(params["q"].orEmpty()))
            ex.requestMethod == "POST" && path == "/drive/v3/files" -> reply(ex, 200, create(JSONObject(String(body)), null).json())
            ex.requestMethod == "POST" && path == "/upload/drive/v3/files" && params["uploadType"] == "resumable" -> {
                val id = "s${nextId++}"
                sessions[id] = Session(
                    JSONObject(String(body)),
                    ex.requestHeaders.getFirst("X-Upload-Content-Type") ?: "application/octet-stream",
                    ex.requestHeaders.getFirst("X-Upload-Content-Length")!!.toLong(),
                    java.io.ByteArrayOutputStream(),
                )
                ex.responseHeaders.add("Location", "$baseUrl/upload/drive/v3/files?uploadType=resumable&upload_id=$id")
                reply(ex, 200, null)
            }
            else -> reply(ex, 404, JSONObject().put("error", "not found"))
        }
    }

    // "bytes */total" asks for the status; "bytes a-b/total" carries a chunk starting at a.
    private fun putChunk(ex: HttpExchange, id: String?, range: String?, body: ByteArray) {
        val s = sessions[id] ?: return reply(ex, 404, JSONObject().put("error", "no such session"))
        val start = range?.removePrefix("bytes ")?.substringBefore('-')?.toLongOrNull()
        // Chunks of any size are appended here; Google Drive requires every chunk except the last
        // to be a multiple of 256 KiB.
        if (start != null && start == s.bytes.size().toLong()) s.bytes.write(body)
        if (s.bytes.size().toLong() >= s.total) {
            sessions.remove(id)
            return reply(ex, 200, create(s.meta, s.mimeType, s.bytes.toByteArray()).json())
        }
        if (s.bytes.size() > 0) ex.responseHeaders.add("Range", "bytes=0-${s.bytes.size() - 1}")
        reply(ex, 308, null)
    }

    // Evaluates the conjunction of name='..', mimeType='..' and appProperties has { key='..' and
    // value='..' }; trashed=false always holds here.
    private fun list(q: String): JSONObject {
        // Only equality terms on name, mimeType and one appProperties pair take effect; Drive's
        // other query operators are ignored here rather than evaluated.
        val terms = Regex("""(\w+)\s*=\s*'((?:\\.|[^'\\])*)'""").findAll(q)
            .associate { it.groupValues[1] to it.groupValues[2].replace(Regex("""\\(.)"""), "$1") }
        val found = files.values.filter { f ->
            (terms["name"] == null || f.name == terms["name"]) &&
                (terms["mimeType"] == null || f.mimeType == terms["mimeType"]) &&
                (terms["key"] == null || f.appProperties[terms["key"]] == terms["value"])
        }
        return JSONObject().put("files", JSONArray(found.map { JSONObject().put("id", it.id).put("name", it.name) }))
    }

    private fun create(meta: JSONObject, mimeType: String?, content: ByteArray = ByteArray(0)): DriveFile {
        val parents = meta.optJSONArray("parents")
        val props = meta.optJSONObject("appProperties")
        val file = DriveFile(
            "f${nextId++}",
            meta.getString("name"),
            meta.optString("mimeType", mimeType ?: "application/octet-stream"),
            List(parents?.length() ?: 0) { parents!!.getString(it) },
            props?.keys()?.asSequence()?.associateWith { props.getString(it) } ?: emptyMap(),
            content,
        )
        files[file.id] = file
        return file
    }

    private fun DriveFile.json() = JSONObject().put("id", id).put("name", name).put("mimeType", mimeType)

    private fun reply(ex: HttpExchange, code: Int, json: JSONObject?) {
        val out = json?.toString()?.toByteArray() ?: ByteArray(0)
        if (json != null) ex.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
        ex.sendResponseHeaders(code, if (out.isEmpty()) -1 else out.size.toLong())
        ex.responseBody.use { it.write(out) }
    }

    companion object {
        /** Starts a server on 127.0.0.1 at a free port. */
        @JvmStatic
        fun start(): DriveServer {
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            val server = DriveServer(http)
            http.createContext("/") { server.handle(it) }
            http.start()
            return server
        }
    }
}
