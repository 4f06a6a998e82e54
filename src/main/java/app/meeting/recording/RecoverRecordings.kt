/*
 * Recovers audio segments for meetings left in RECORDING status. A meeting whose folder is missing
 * becomes INTERRUPTED. Otherwise the folder's files are scanned in name order, and files already
 * known as segments are skipped. Each `.part` file has its WAV header sizes repaired and the
 * suffix removed. Every resulting `.wav` with audio data is inserted as a new segment that
 * continues the known segments' index and time offset. Then finalizeMeeting(meeting.id, true) is
 * called.
 */
package app.meeting.recording

import android.util.Log
import app.meeting.data.SegmentEntity
import java.io.File
import java.io.RandomAccessFile
import app.meeting.model.StopReason

/**
 * Sprawdza spotkania o statusie RECORDING i odzyskuje pliki segmentów,
 * których nie ma jeszcze w bazie. Spotkania bez folderu dostają status INTERRUPTED.
 */
class RecoverRecordings(private val repository: RecordingRepository) {
    suspend operator fun invoke() {
        val activeMeetings = repository.dao.getMeetingsByStatus(StopReason.RECORDING.name)

        for (meeting in activeMeetings) {
            val folder = File(meeting.folderPath)
            // A missing folder skips scanning and finalizeMeeting for this meeting.
            if (!folder.exists()) {
                repository.dao.updateStatus(meeting.id, StopReason.INTERRUPTED, System.currentTimeMillis())
                continue
            }

            val knownSegments = repository.dao.getSegmentsForMeeting(meeting.id)
            val knownFileNames = knownSegments.map { it.fileName }.toSet()

            // listFiles returns null when the path is not a readable directory, so the list is
            // then empty. Name order sets which recovered file gets which index and offset.
            val wavFiles = folder.listFiles()?.sortedBy { it.name } ?: emptyList()
            var lastOffsetMs = 0L
            // Continues after the highest known index: known indexes 0, 1, 4 give 5, and no known
            // segments give 0.
            var recoveredIndex = knownSegments.maxOfOrNull { it.index }?.plus(1) ?: 0

            // Policz łączny czas znanych segmentów
            for (seg in knownSegments) {
                // The first recovered file starts where known audio ends: durations 30000 and
                // 30000 give an offset of 60000 ms.
                lastOffsetMs += seg.durationMs
            }

            for (file in wavFiles) {
                if (file.name in knownFileNames) continue

                var workFile = file
                if (file.name.endsWith(".part")) {
                    // Oceń czystą długość audio (bez header) i aktualizuj header
                    val bytesPerFrame = meeting.bitDepth / 8 * meeting.channels
                    val audioBytes = file.length() - 44L
                    // With 10003 audio bytes and 4-byte frames, aligned is 10000. A file with no
                    // whole frame is deleted and skipped.
                    val aligned = if (file.exists() && audioBytes > 0L) audioBytes - (audioBytes % bytesPerFrame) else -1L
                    if (aligned <= 0L) {
                        runCatching { file.delete() }
                        continue
                    }

                    // Popraw header (RIFF size + data chunk size) przy pomocy RandomAccessFile.
                    RandomAccessFile(file, "rw").use { raf ->
                        // Utnij niepełną ramkę na końcu pliku
                        if (aligned != audioBytes) {
                            // In the example, the file is cut to 44 + 10000 = 10044 bytes.
                            raf.setLength(44L + aligned)
                        }
                        raf.seek(4L)
                        // The RIFF chunk size at offset 4 is 36 plus the data size, capped at
                        // Int.MAX_VALUE.
                        val riffSize = (36 + aligned).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
                        // Little-endian order, lowest byte first, as WAV requires.
                        raf.write(byteArrayOf(riffSize.toByte(), (riffSize shr 8).toByte(), (riffSize shr 16).toByte(), (riffSize shr 24).toByte()))
                        // Offset 40 holds the data chunk size.
                        raf.seek(40L)
                        val dataSize = aligned.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
                        raf.write(byteArrayOf(dataSize.toByte(), (dataSize shr 8).toByte(), (dataSize shr 16).toByte(), (dataSize shr 24).toByte()))
                        raf.fd.sync()  // Wymuś flush do storage przed kontynuacją
                    }

                    // Zmień nazwę z `.part` usuniętym
                    val newFile = File(file.parentFile, file.name.removeSuffix(".part"))
                    // If the rename fails, the file keeps `.part` and is skipped by the `.wav`
                    // check below, so it is not registered.
                    workFile = if (file.renameTo(newFile)) newFile else file
                }
                // Files that do not end in `.wav` are skipped and left on disk.
                if (!workFile.name.endsWith(".wav")) continue

                val dataBytes = (workFile.length() - 44).coerceAtLeast(0)
                val bytesPerFrame = meeting.bitDepth / 8 * meeting.channels
                // 96000 data bytes at 48000 Hz, 16-bit mono (2 bytes per frame) gives 96000 * 1000
                // / 96000 = 1000 ms. A sample rate of 0 gives 0.
                val durationMs = if (meeting.sampleRate > 0) (dataBytes * 1000L) / (meeting.sampleRate.toLong() * bytesPerFrame) else 0L
                // Header-only files are deleted instead of being registered.
                if (dataBytes <= 0) {
                    runCatching { workFile.delete() }
                    continue
                }

                repository.dao.insertSegment(
                    SegmentEntity(
                        meetingId = meeting.id,
                        index = recoveredIndex++,
                        fileName = workFile.name,
                        startOffsetMs = lastOffsetMs,
                        durationMs = durationMs,
                        bytes = dataBytes
                    )
                )
                lastOffsetMs += durationMs

                Log.i("RecordingRepository", "Восстановлен сегмент ${workFile.name} ($dataBytes")
            }

            // Runs even when no file was recovered.
            repository.finalizeMeeting(meeting.id, true)
        }
    }
}
