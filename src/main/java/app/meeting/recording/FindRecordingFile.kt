package app.meeting.recording

import app.meeting.data.SegmentEntity
import java.io.File

/**
 * Znajduje plik segmentu na dysku po jego nazwie w folderze spotkania.
 * Zwraca null, gdy spotkania nie ma w bazie albo plik nie istnieje.
 */
class FindRecordingFile(private val repository: RecordingRepository, private val segment: SegmentEntity) {
    suspend operator fun invoke(): File? {
        val meeting = repository.dao.getMeetingById(segment.meetingId) ?: return null
        val f = File(meeting.folderPath, segment.fileName)
        return if (f.exists()) f else null
    }
}
