package app.meeting.recording

import android.content.Context
import app.audio.InsufficientStorageException
import app.audio.WavWriter
import app.meeting.data.MeetingDao
import app.meeting.data.MeetingEntity
import app.meeting.data.SegmentEntity
import ru.itrecorder.meetingcapture.data.db.AppDatabase
import java.io.File

/** Хранилище записей: БД встреч и папки записей в filesDir. */
class RecordingRepository(val context: Context, database: AppDatabase) {
    val dao: MeetingDao = database.meetingDao()

    /** Завершает встречу (см. FinalizeRecording); null, если записи нет или она пуста. */
    suspend fun finalizeMeeting(id: String, interrupted: Boolean): MeetingEntity? =
        FinalizeRecording(this, id, interrupted)()

    /** Сохраняет сегмент (INSERT OR REPLACE). */
    suspend fun upsertSegment(segment: SegmentEntity) = dao.insertSegment(segment)

    /**
     * Склеивает аудиосегменты встречи в один WAV <папка>.wav рядом с ними. Встреча не меняется
     * (null). Бросает InsufficientStorageException, если в папке не хватает места на склейку.
     */
    fun spillRecording(folder: File, meeting: MeetingEntity, segments: List<SegmentEntity>): MeetingEntity? {
        val files = segments.filter { it.kind == "AUDIO" }.sortedBy { it.index }
            .map { File(folder, it.fileName) }.filter { it.length() > 44L }
        if (files.size < 2) return null
        val required = 44L + files.sumOf { it.length() - 44L }
        if (folder.usableSpace < required) throw InsufficientStorageException(required)
        val writer = WavWriter(File(folder, "${folder.name}.wav"), meeting.sampleRate, meeting.channels, meeting.bitDepth)
        writer.open()
        try {
            val buffer = ByteArray(64 * 1024)
            for (file in files) file.inputStream().use { input ->
                input.skip(44L)
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    writer.write(buffer, 0, n)
                }
            }
        } finally {
            writer.finish()
        }
        return null
    }
}
