/*
 * Runs the SQL for meetings and segments against the Room database. Deletes and updates use
 * prepared SharedSQLiteStatements, which runUpdate executes inside a transaction. Reads go through
 * read, which binds string arguments and hands the query to a DaoQueryCallable together with a
 * kind number. Inserts and status changes are passed to small Callable classes that
 * CoroutinesRoom.execute runs. Those classes reach back into this DAO for database, the adapters
 * and the statements, which is why those fields are public.
 */
package app.meeting.data

import android.os.CancellationSignal
import androidx.collection.ArrayMap
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.sqlite.db.SupportSQLiteStatement
import app.meeting.model.StopReason
import ru.itrecorder.meetingcapture.data.db.AppDatabase_Impl
import java.util.concurrent.Callable

/** DAO встреч и сегментов (реализация, которую обычно генерирует Room). */
class MeetingDao(db: AppDatabase_Impl) {
    @JvmField val database: RoomDatabase = db
    /**
     * Both adapters come from one class, told apart by 0 and 1. InsertMeetingTx uses the first and
     * InsertSegmentTx uses the second.
     */
    val insertMeetingAdapter = MeetingSegmentInsertAdapter(db, 0)
    val insertSegmentAdapter = MeetingSegmentInsertAdapter(db, 1)
    val deleteMeetingStatement = statement("DELETE FROM meetings WHERE id = ?")
    val deleteMeetingSegmentsStatement = statement("DELETE FROM segments WHERE meetingId = ?")
    /**
     * Three parameters: the new status, the meeting id, and a status to leave alone.
     * DeleteMeetingTx binds UPLOADED as the third, so rows that are already uploaded keep their
     * status.
     */
    val requeueSegmentsStatement =
        statement("UPDATE segments SET uploadStatus = ? WHERE meetingId = ? AND uploadStatus != ?")
    val updateStatusStatement = statement("UPDATE meetings SET status = ?, updatedAt = ? WHERE id = ?")
    private val deleteSegmentStatement = statement("DELETE FROM segments WHERE id = ?")

    /**
     * Each statement is created once per DAO. SharedSQLiteStatement reuses one compiled statement
     * between acquire and release.
     */
    private fun statement(sql: String) = object : SharedSQLiteStatement(database) {
        override fun createQuery() = sql
    }

    /** Выполняет изменяющий оператор в транзакции. */
    fun runUpdate(statement: SharedSQLiteStatement, bind: (SupportSQLiteStatement) -> Unit) {
        // The statement is acquired and bound before the transaction starts. Release happens in
        // finally, so the statement is returned even when the update throws.
        val stmt = statement.acquire()
        bind(stmt)
        // endTransaction commits only if setTransactionSuccessful ran. If executeUpdateDelete
        // throws, the change is rolled back.
        database.beginTransaction()
        try {
            stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            statement.release(stmt)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> read(sql: String, kind: Int, vararg args: String): T {
        val query = RoomSQLiteQuery.acquire(sql, args.size)
        // Bind positions start at 1. For example, countSegmentsExcludingStatus binds meetingId at
        // 1 and status at 2.
        args.forEachIndexed { i, arg -> query.bindString(i + 1, arg) }
        // Runs the query outside a transaction with a fresh CancellationSignal. The cast to
        // Callable<T> is unchecked, so the result must match the type the caller declares, or a
        // ClassCastException follows where the result is used.
        return CoroutinesRoom.execute(database, false, CancellationSignal(), DaoQueryCallable(this, query, kind) as Callable<T>)
    }

    /** Заполняет списки сегментов по id встреч (пачками не более 999 параметров). */
    @Suppress("UNCHECKED_CAST")
    fun loadSegmentsByMeetingIds(map: ArrayMap<String, ArrayList<SegmentEntity>>) {
        // Splits the ids into chunks of at most RoomDatabase.MAX_BIND_PARAMETER_CNT so that no
        // query goes over SQLite's limit on bound parameters. For example, 2500 ids become chunks
        // of 999, 999 and 502.
        for (ids in map.keys.chunked(RoomDatabase.MAX_BIND_PARAMETER_CNT)) {
            val sql = StringBuilder("SELECT * FROM segments WHERE meetingId IN (")
            appendPlaceholders(sql, ids.size)
            val query = RoomSQLiteQuery.acquire(sql.append(") ORDER BY `index`").toString(), ids.size)
            ids.forEachIndexed { i, id -> query.bindString(i + 1, id) }
            // call() runs directly on the caller's thread, not through CoroutinesRoom. Each
            // meeting id sits in only one chunk and rows come ordered by index, so each list grows
            // in index order. A segment whose meetingId is not a key in map is skipped.
            for (segment in DaoQueryCallable(this, query, 3).call() as List<SegmentEntity>) {
                map[segment.meetingId]?.add(segment)
            }
        }
    }

    suspend fun getMeetingById(id: String): MeetingEntity? =
        read("SELECT * FROM meetings WHERE id = ?", 0, id)

    suspend fun getMeetingsByStatus(status: String): List<MeetingEntity> =
        read("SELECT * FROM meetings WHERE status = ?", 2, status)

    suspend fun getSegmentsForMeeting(meetingId: String): List<SegmentEntity> =
        read("SELECT * FROM segments WHERE meetingId = ? ORDER BY `index`", 3, meetingId)

    suspend fun countSegmentsExcludingStatus(meetingId: String, status: String): Int =
        read("SELECT COUNT(*) FROM segments WHERE meetingId = ? AND uploadStatus != ?", 5, meetingId, status)

    /** Вставка или замена встречи целиком. */
    suspend fun insertMeeting(meeting: MeetingEntity) {
        // inTransaction is true here, and InsertMeetingTx also begins its own transaction, which
        // nests inside this one.
        CoroutinesRoom.execute(database, true, InsertMeetingTx(this, 0, meeting))
    }

    /** Вставка или замена сегмента (id 0 — новый). */
    suspend fun insertSegment(segment: SegmentEntity) {
        CoroutinesRoom.execute(database, true, InsertSegmentTx(this, segment, 0))
    }

    suspend fun deleteSegment(segment: SegmentEntity) {
        // Deletes by primary key only. The transaction that runUpdate opens nests inside the one
        // that execute opens.
        CoroutinesRoom.execute(database, true, Callable {
            runUpdate(deleteSegmentStatement) { it.bindLong(1, segment.id) }
        })
    }

    suspend fun updateStatus(meetingId: String, status: StopReason, now: Long) {
        // UpdateStatusTx takes its arguments in the order status, now, meetingId, which is not the
        // order of this method's parameters.
        CoroutinesRoom.execute(database, true, UpdateStatusTx(this, status, now, meetingId))
    }
}
