package app.tasks

import app.audio.AudioCapture

/** A Runnable chosen by kind; kind 5 runs the capture loop of an AudioCapture. */
class TaskRunnable(private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        if (kind == 5) (target as AudioCapture).captureLoop()
    }
}
