package app.callbacks

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import app.service.RecordingHost
import ru.itrecorder.meetingcapture.service.RecordingService

/**
 * Callbacks chosen by kind; kind 4 is the capture callback: it shows the message. The recording ends
 * only when the capture thread ends by itself (RecordingService).
 */
class ServiceCallback(
    override val service: RecordingService,
    private val kind: Int,
    override val sessionId: String,
) : RecordingHost {
    override fun report(msg: String) {
        Log.w("RecordingService", "Запись $sessionId: $msg")
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(service, msg, Toast.LENGTH_LONG).show()
        }
    }
}
