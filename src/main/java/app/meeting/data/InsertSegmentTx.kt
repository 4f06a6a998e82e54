/*
 * A Callable that inserts one segment through the DAO's segment adapter inside its own
 * transaction.
 */
package app.meeting.data

import java.util.concurrent.Callable

/** Вставляет (или заменяет) сегмент в транзакции. kind 0 — единственный вид. */
class InsertSegmentTx(private val dao: MeetingDao, private val segment: SegmentEntity, private val kind: Int) :
    Callable<Unit> {
    override fun call() {
        dao.database.beginTransaction()
        try {
            dao.insertSegmentAdapter.insert(segment)
            // This line is reached only if insert did not throw. endTransaction then commits;
            // without this line, endTransaction rolls the insert back.
            dao.database.setTransactionSuccessful()
        } finally {
            dao.database.endTransaction()
        }
    }
}
