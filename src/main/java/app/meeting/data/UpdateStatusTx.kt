/*
 * A Callable that writes a meeting's status name and its updatedAt time in one UPDATE, using the
 * DAO's shared statement and runUpdate's transaction.
 */
package app.meeting.data

import app.meeting.model.StopReason
import java.util.concurrent.Callable

/** Меняет статус встречи и updatedAt. */
class UpdateStatusTx(
    private val db: MeetingDao,
    private val status: StopReason,
    private val now: Long,
    private val meetingId: String,
) : Callable<Unit> {
    override fun call() {
        // The binds follow the SQL placeholders: status, then updatedAt, then id. An id that
        // matches no row updates nothing.
        db.runUpdate(db.updateStatusStatement) {
            it.bindString(1, status.name)
            it.bindLong(2, now)
            it.bindString(3, meetingId)
        }
    }
}
