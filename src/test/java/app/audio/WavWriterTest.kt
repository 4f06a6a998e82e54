/*
 * Checks that WavWriter writes a 44-byte little-endian PCM header and keeps only whole frames of
 * the data written.
 */
package app.audio

import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WavWriterTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun writesSegmentWithValidHeaderAndTrimsPartialFrame() {
        val file = File(tmp.root, "seg-000.wav")
        // 16000 Hz, 2 channels, 16 bits: a frame is 2 × 2 = 4 bytes and the byte rate 16000 × 4 =
        // 64000.
        val writer = WavWriter(file, 16000, 2, 16)
        writer.open()
        writer.write(ByteArray(1002) { it.toByte() }, 0, 1002)
        // 1002 bytes are 250 whole frames plus 2 bytes; finish() returns the 1000 bytes kept.
        assertEquals(1000L, writer.finish())

        val bytes = file.readBytes()
        assertEquals(1044, bytes.size)
        val b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        assertEquals("RIFF", String(bytes, 0, 4))
        // The RIFF size counts everything after its own 8 bytes: 1044 − 8 = 1036.
        assertEquals(1036, b.getInt(4))
        assertEquals("WAVEfmt ", String(bytes, 8, 8))
        // Format code 1 is integer PCM.
        assertEquals(1, b.getShort(20).toInt())
        assertEquals(2, b.getShort(22).toInt())
        assertEquals(16000, b.getInt(24))
        assertEquals(64000, b.getInt(28))
        assertEquals(4, b.getShort(32).toInt())
        assertEquals("data", String(bytes, 36, 4))
        assertEquals(1000, b.getInt(40))
    }
}
