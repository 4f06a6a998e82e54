/*
 * Builds MainActivity in Robolectric against a local DriveServer and saves the rendered window as
 * target/first-screen.png. DriveClient.baseUrl is set before the activity is built, so any Drive
 * call made at start goes to the local server.
 */
package ru.itrecorder.meetingcapture

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import app.destination.gdrive.DriveClient
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.DriveServer
import java.io.File

/**
 * The app's start in its host, Robolectric (not a test; run with -Dtest=StartApp): the manifest's
 * Application, MainActivity, the Drive stand-in running; writes target/first-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test fun start() {
        val drive = DriveServer.start()
        DriveClient.baseUrl = drive.baseUrl
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            shadowOf(Looper.getMainLooper()).idle()
            val view = controller.get().window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val png = File("target/first-screen.png")
            // PNG is lossless, so the quality value 100 has no effect.
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Первый экран: ${png.absolutePath}")
        }
        drive.stop()
    }
}
