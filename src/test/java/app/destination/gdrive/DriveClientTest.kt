package app.destination.gdrive

import androidx.test.core.app.ApplicationProvider
import android.app.Application
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.StubAnswer
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.DriveServer

@RunWith(RobolectricTestRunner::class)
class DriveClientTest {
    private lateinit var server: DriveServer

    @Before fun start() { server = DriveServer.start(); DriveClient.baseUrl = server.baseUrl }
    @After fun stop() { server.stop(); Identity.stubAnswer = StubAnswer.TOKEN }

    @Test fun scratch() = runBlocking {
        val c = DriveClient()
        val a = c.installProfile("t", "Meeting Capture")
        assertEquals(a, c.installProfile("t", "Meeting Capture"))
        assertNull(c.findSegmentFile("m:1", "t"))
        val f = File.createTempFile("seg", ".wav").apply { writeBytes(ByteArray(100) { it.toByte() }) }
        val uri = c.startResumableSession("m.wav", a, "m:1", "m", "t", "audio/wav", 100)
        assertEquals(0L, c.getUploadOffset(uri, 100))
        val saved = ArrayList<Long>()
        val id = c.uploadFile(uri, f, 0, UploadOffsetLambda({ n, _ -> saved.add(n) }, uri))
        assertEquals(id, c.findSegmentFile("m:1", "t"))
        assertEquals(100, server.files[id]!!.content.size)
        assertEquals(-1L, c.getUploadOffset(server.baseUrl + "/upload/drive/v3/files?upload_id=zz", 100))
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertEquals("stand-in-token", DriveAuthorizer.getAuthCode(app))
        Identity.stubAnswer = StubAnswer.CONSENT
        assertNull(DriveAuthorizer.getAuthCode(app)); assertNotNull(DriveAuthorizer.getAccessToken(app))
        println(server.requests)
    }
}
