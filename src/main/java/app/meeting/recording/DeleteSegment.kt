/*
 * Removes the given segment's database row through the repository DAO when invoked.
 */
package app.meeting.recording

import app.meeting.data.SegmentEntity

/** Usuwa segment z DB. */
class DeleteSegment(private val repository: RecordingRepository, private val segment: SegmentEntity) {
    suspend operator fun invoke() {
        repository.dao.deleteSegment(segment)
    }
}
