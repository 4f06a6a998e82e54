/*
 * Streams PCM audio into a WAV file through a RandomAccessFile. open() truncates the file and
 * writes a 44-byte header with zero sizes. write() appends sample bytes and counts them in
 * dataBytes. finish() drops a trailing partial frame, patches both size fields and closes the
 * file. Calls must run open, then any number of writes, then finish. write before open, or a
 * second open, throws IllegalStateException. updateHeader may also be called mid-stream to make
 * the data written so far readable; it restores the file pointer afterwards.
 */
package app.audio;

import android.util.Log;

import kotlin.ranges.RangesKt;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class WavWriter {
    public RandomAccessFile output;
    public final File file;
    /**
     * PCM bytes written since open, excluding the header; reset to 0 by open and trimmed to whole
     * frames by finish.
     */
    public long dataBytes;
    public final int sampleRate;
    public final int channels;
    public final int bitsPerSample;

    public WavWriter(File file, int sampleRate, int channels, int bitsPerSample) {
        this.file = file;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitsPerSample = bitsPerSample;
    }

    public final void open() throws IOException {
        if (output != null) {
            throw new IllegalStateException("WavWriter уже открыт");
        }
        File parentFile = file.getParentFile();
        // The result of mkdirs is ignored; if the directory still does not exist, the
        // RandomAccessFile constructor below throws.
        if (parentFile != null) parentFile.mkdirs();
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        try {
            // Truncating first means a longer file left from an earlier run keeps no stale tail.
            raf.setLength(0);
            int sampleRate = this.sampleRate;
            int channels = this.channels;
            int bitsPerSample = this.bitsPerSample;
            int bytesPerSample = bitsPerSample / 8;
            int blockAlign = channels * bytesPerSample;
            // For example, 44100 Hz stereo at 16 bits gives bytesPerSample 2, blockAlign 4 and
            // byteRate 176400.
            int byteRate = sampleRate * blockAlign;
            // 44-byte PCM header; the size fields are patched later in updateHeader()
            byte[] header = new byte[44];
            writeAscii(header, "RIFF", 0);
            // 36 is the RIFF size of an empty data chunk: the 44 header bytes minus the 8 taken by
            // "RIFF" and this size field.
            writeUInt32(header, 36, 4);
            writeAscii(header, "WAVE", 8);
            writeAscii(header, "fmt ", 12);
            // The fmt chunk is 16 bytes long, and format tag 1 on the next line marks uncompressed
            // PCM.
            writeUInt32(header, 16, 16);
            writeUInt16(header, 1, 20);
            writeUInt16(header, channels, 22);
            writeUInt32(header, sampleRate, 24);
            writeUInt32(header, byteRate, 28);
            writeUInt16(header, blockAlign, 32);
            writeUInt16(header, bitsPerSample, 34);
            writeAscii(header, "data", 36);
            writeUInt32(header, 0, 40);
            raf.write(header);
            // Forces the header to storage before any samples are appended.
            raf.getFD().sync();
        } catch (IOException | RuntimeException e) {
            // The handle is closed when the header cannot be written, so no descriptor leaks.
            raf.close();
            throw e;
        }
        // output is set only after the header has been written, so a failed open leaves the writer
        // closed and open can be called again.
        output = raf;
        dataBytes = 0L;
    }

    /** Appends PCM bytes after the header. */
    public final void write(byte[] buffer, int offset, int length) throws IOException {
        RandomAccessFile raf = this.output;
        if (raf == null) throw new IllegalStateException("WavWriter не открыт");
        raf.write(buffer, offset, length);
        // If offset or length lies outside the buffer, the write throws before the count changes,
        // so dataBytes stays in step with the file.
        dataBytes += length;
    }

    /**
     * Returns the final PCM byte count. A second call after closing returns the last count and
     * leaves the file untouched.
     */
    public final long finish() {
        try {
            RandomAccessFile raf = this.output;
            if (raf == null) return this.dataBytes;
            try {
                long pcmAligned = dataBytes;
                long blockAlign = (bitsPerSample / 8) * channels;
                // For example, stereo 16-bit gives blockAlign 4; 1003 bytes leaves remainder 3, so
                // the file is cut to 1000 + 44 = 1044 bytes. A zero blockAlign makes % throw
                // ArithmeticException.
                long lastBlockBytes = pcmAligned % blockAlign;
                long adjustedBytes = pcmAligned - lastBlockBytes;
                if (adjustedBytes != pcmAligned) {
                    raf.setLength(adjustedBytes + 44);
                    dataBytes = adjustedBytes;
                }
                // Must run before the finally block clears output, because updateHeader returns
                // early when output is null.
                updateHeader();
                return this.dataBytes;
            } finally {
                try {
                    raf.close();
                } catch (Throwable th) {
                    Log.w("WavWriter", "close", th);
                }
                output = null;
            }
        } catch (Throwable thrown) {
            // Passes checked exceptions such as IOException up unchanged, without declaring them
            // on finish.
            throw rethrow(thrown);
        }
    }

    public final void updateHeader() {
        try {
            RandomAccessFile raf = this.output;
            if (raf == null) return;
            // Remembers the end of the data, so later write calls keep appending after the header
            // patch.
            long pos = raf.getFilePointer();

            raf.seek(4);
            // Capped so that 36 + size fits in an int: 2147483611 + 36 = 2147483647.
            int riffSize = 36 + (int) RangesKt.coerceAtMost(dataBytes, 2147483611L);
            byte[] riffBuf = new byte[4];
            writeUInt32(riffBuf, riffSize, 0);
            raf.write(riffBuf);

            raf.seek(40);
            // Above Integer.MAX_VALUE bytes, the data size written is capped rather than wrapped
            // to a negative value.
            int dataSize = (int) RangesKt.coerceAtMost(dataBytes, (long) Integer.MAX_VALUE);
            byte[] dataBuf = new byte[4];
            writeUInt32(dataBuf, dataSize, 0);
            raf.write(dataBuf);

            raf.seek(pos);
            // Syncs after each patch, so the on-disk header matches the data written so far.
            raf.getFD().sync();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Each char is cast to a single byte, so only chars up to 0xFF come through intact; the
     * four-letter ASCII tags fit.
     */
    public static void writeAscii(byte[] buffer, String string, int offset) {
        int l = string.length();
        for (int i = 0; i < l; i++) buffer[offset + i] = (byte) string.charAt(i);
    }

    /**
     * Writes little-endian, low byte first; 1 becomes 0x01 0x00.
     */
    public static void writeUInt16(byte[] buffer, int i, int offset) {
        buffer[offset] = (byte) (i & 255);
        buffer[offset + 1] = (byte) ((i >> 8) & 255);
    }

    /**
     * Little-endian as well; 44100 (0xAC44) becomes 0x44 0xAC 0x00 0x00.
     */
    public static void writeUInt32(byte[] buffer, int i, int offset) {
        buffer[offset] = (byte) (i & 255);
        buffer[offset + 1] = (byte) ((i >> 8) & 255);
        buffer[offset + 2] = (byte) ((i >> 16) & 255);
        buffer[offset + 3] = (byte) ((i >> 24) & 255);
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged; the
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
