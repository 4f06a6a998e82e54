/*
 * A Callable that inserts one meeting through the DAO's meeting adapter inside its own
 * transaction.
 */
package app.meeting.data

import java.util.concurrent.Callable

/** Вставляет (или заменяет) встречу в транзакции. kind 0 — единственный вид. */
class InsertMeetingTx(private val dao: MeetingDao, private val kind: Int, private val meeting: MeetingEntity) :
    Callable<Unit> {
    override fun call() {
        dao.database.beginTransaction()
        try {
            dao.insertMeetingAdapter.insert(meeting)
            // This line is reached only if insert did not throw. endTransaction then commits;
            // without this line, endTransaction rolls the insert back.
            dao.database.setTransactionSuccessful()
        } finally {
            dao.database.endTransaction()
        }
    }
}
