package app.meeting.data

import app.meeting.model.UploadStatus
import java.util.concurrent.Callable

/**
 * kind 0: удаляет встречу вместе с её сегментами.
 * kind 1 (конструктор с двумя аргументами): ставит невыгруженные сегменты встречи снова в очередь.
 */
class DeleteMeetingTx(private val dao: MeetingDao, private val meetingId: String, private val kind: Int) :
    Callable<Unit> {
    constructor(dao: MeetingDao, meetingId: String) : this(dao, meetingId, 1)

    override fun call() {
        if (kind == 0) {
            dao.runUpdate(dao.deleteMeetingSegmentsStatement) { it.bindString(1, meetingId) }
            dao.runUpdate(dao.deleteMeetingStatement) { it.bindString(1, meetingId) }
        } else {
            dao.runUpdate(dao.requeueSegmentsStatement) {
                it.bindString(1, UploadStatus.QUEUED.name)
                it.bindString(2, meetingId)
                it.bindString(3, UploadStatus.UPLOADED.name)
            }
        }
    }
}
