/*
 * Turns a prepared Room query into entities or an integer when call() runs, with queryKind, fixed
 * at construction, choosing the reader. Each reader opens a cursor on the dao's database through
 * DBUtil.query and looks up its columns by name. It builds each row with the Converters enum
 * mappers and closes the cursor in a finally block. Kind 0 yields at most one MeetingEntity, kinds
 * 2 to 4 yield lists, and kind 5 and every other value yield an Integer. Kind 1 pairs each meeting
 * with its segments inside a transaction, where the dao fills a map keyed by meeting id between
 * two passes over the same cursor.
 */
package app.meeting.data;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import converters.Converters;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * Runs one DAO read, chosen by queryKind. Each read owns the RoomSQLiteQuery it is given and releases it
 * once done. Kind 1 is the exception: its query is released in finalize().
 */
public final class DaoQueryCallable implements Callable {
    /**
     * Chooses the reader in call() and whether finalize() releases the query; 0 to 5 have their
     * own cases, and any other value, negatives included, falls through to queryFirstInt.
     */
    public final int queryKind;
    /**
     * Kept for the object's whole life so finalize() can still reach it for kind 1; for the other
     * kinds it has already been released when call() returns, so each instance serves a single
     * call().
     */
    public final RoomSQLiteQuery query;
    /**
     * Supplies the RoomDatabase for every reader and, for kind 1, the loadSegmentsByMeetingIds
     * step that fills the segment lists.
     */
    public final MeetingDao dao;

    public DaoQueryCallable(MeetingDao dao, RoomSQLiteQuery query, int queryKind) {
        this.queryKind = queryKind;
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        switch (this.queryKind) {
            case 0:
                return queryMeeting(this.dao, this.query);
            case 1:
                return queryMeetingsWithSegments(this.dao, this.query);
            case 2:
                return queryMeetings(this.dao, this.query);
            case 3:
                return querySegments(this.dao, this.query);
            case 4:
                return querySegmentRows(this.dao, this.query);
            case 5:
                return queryCount(this.dao, this.query);
            // Reached by every value outside 0 to 5; it reads the first column of the first row as
            // an int, the same way kind 5 does.
            default:
                return queryFirstInt(this.dao, this.query);
        }
    }

    /**
     * Reads only the first row: an empty result returns null, and any further rows are ignored.
     * All eighteen name lookups run before any row is read, so a query that does not select one of
     * these columns throws IllegalArgumentException even when it matches no rows.
     */
    private static MeetingEntity queryMeeting(MeetingDao dao, RoomSQLiteQuery query) {
        // The false argument tells DBUtil not to copy the result into memory first, and the null
        // means no cancellation signal is passed.
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int startedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "startedAt");
            int finishedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "finishedAt");
            int durationMsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "durationMs");
            int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int meetingTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "meetingType");
            int audioSourceColumn = CursorUtil.getColumnIndexOrThrow(cursor, "audioSource");
            int sampleRateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sampleRate");
            int channelsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "channels");
            int bitDepthColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bitDepth");
            int totalBytesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "totalBytes");
            int folderPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "folderPath");
            int participantsJsonColumn = CursorUtil.getColumnIndexOrThrow(cursor, "participantsJson");
            int externalRefsJsonColumn = CursorUtil.getColumnIndexOrThrow(cursor, "externalRefsJson");
            int gapsJsonColumn = CursorUtil.getColumnIndexOrThrow(cursor, "gapsJson");
            int createdAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            int updatedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
            MeetingEntity meetingEntity = null;
            if (cursor.moveToFirst()) {
                // The argument order must follow the MeetingEntity constructor. finishedAt is
                // checked for NULL so an unfinished meeting gives a null Long rather than a
                // number, and the status text is mapped back to a StopReason through
                // Converters.toStopReason.
                meetingEntity = new MeetingEntity(cursor.getString(idColumn), cursor.getString(titleColumn), cursor.getLong(startedAtColumn), cursor.isNull(finishedAtColumn) ? null : Long.valueOf(cursor.getLong(finishedAtColumn)), cursor.getLong(durationMsColumn), Converters.toStopReason(cursor.getString(statusColumn)), cursor.getString(meetingTypeColumn), cursor.getString(audioSourceColumn), cursor.getInt(sampleRateColumn), cursor.getInt(channelsColumn), cursor.getInt(bitDepthColumn), cursor.getLong(totalBytesColumn), cursor.getString(folderPathColumn), cursor.getString(participantsJsonColumn), cursor.getString(externalRefsJsonColumn), cursor.getString(gapsJsonColumn), cursor.getLong(createdAtColumn), cursor.getLong(updatedAtColumn));
            }
            return meetingEntity;
        } finally {
            // Runs whether the method returns a row, returns null or throws from a column lookup,
            // so both the cursor and the pooled query are given back on every path.
            cursor.close();
            query.release();
        }
    }

    /**
     * Uses the same eighteen columns and row mapping as queryMeeting but keeps every row in cursor
     * order; a query that matches nothing returns an empty list, not null.
     */
    private static List queryMeetings(MeetingDao dao, RoomSQLiteQuery query) {
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int startedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "startedAt");
            int finishedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "finishedAt");
            int durationMsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "durationMs");
            int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int meetingTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "meetingType");
            int audioSourceColumn = CursorUtil.getColumnIndexOrThrow(cursor, "audioSource");
            int sampleRateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sampleRate");
            int channelsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "channels");
            int bitDepthColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bitDepth");
            int totalBytesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "totalBytes");
            int folderPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "folderPath");
            int participantsJsonColumn = CursorUtil.getColumnIndexOrThrow(cursor, "participantsJson");
            int externalRefsJsonColumn = CursorUtil.getColumnIndexOrThrow(cursor, "externalRefsJson");
            int gapsJsonColumn = CursorUtil.getColumnIndexOrThrow(cursor, "gapsJson");
            int createdAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            int updatedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
            // Sizing the list by getCount means it never has to grow while rows are added.
            ArrayList rows = new ArrayList(cursor.getCount());
            // A fresh cursor sits before the first row, so the first moveToNext lands on row zero
            // and the loop ends after the last row.
            while (cursor.moveToNext()) {
                rows.add(new MeetingEntity(cursor.getString(idColumn), cursor.getString(titleColumn), cursor.getLong(startedAtColumn), cursor.isNull(finishedAtColumn) ? null : Long.valueOf(cursor.getLong(finishedAtColumn)), cursor.getLong(durationMsColumn), Converters.toStopReason(cursor.getString(statusColumn)), cursor.getString(meetingTypeColumn), cursor.getString(audioSourceColumn), cursor.getInt(sampleRateColumn), cursor.getInt(channelsColumn), cursor.getInt(bitDepthColumn), cursor.getLong(totalBytesColumn), cursor.getString(folderPathColumn), cursor.getString(participantsJsonColumn), cursor.getString(externalRefsJsonColumn), cursor.getString(gapsJsonColumn), cursor.getLong(createdAtColumn), cursor.getLong(updatedAtColumn)));
            }
            return rows;
        } finally {
            cursor.close();
            query.release();
        }
    }

    // Runs in a transaction; the query is released in finalize() instead of here.
    private static List queryMeetingsWithSegments(MeetingDao dao, RoomSQLiteQuery query) {
        RoomDatabase db = dao.database;
        // The transaction makes the meeting rows and the segment lookup done by the dao read the
        // same database state.
        db.beginTransaction();
        ArrayList rows;
        try {
            // Unlike the other readers it passes true, letting DBUtil copy the result into memory
            // before it is read, and the cursor is walked twice below.
            Cursor cursor = DBUtil.query(db, query, true, null);
            try {
                int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                int startedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "startedAt");
                int finishedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "finishedAt");
                int durationMsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "durationMs");
                int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int meetingTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "meetingType");
                int audioSourceColumn = CursorUtil.getColumnIndexOrThrow(cursor, "audioSource");
                int sampleRateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sampleRate");
                int channelsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "channels");
                int bitDepthColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bitDepth");
                int totalBytesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "totalBytes");
                int folderPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "folderPath");
                int participantsJsonColumn = CursorUtil.getColumnIndexOrThrow(cursor, "participantsJson");
                int externalRefsJsonColumn = CursorUtil.getColumnIndexOrThrow(cursor, "externalRefsJson");
                int gapsJsonColumn = CursorUtil.getColumnIndexOrThrow(cursor, "gapsJson");
                int createdAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                int updatedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                // First pass: each distinct meeting id becomes a key holding an empty list. For
                // ids A, B, A the map ends as {A: [], B: []}, two entries, because a repeated id
                // is skipped by the containsKey check.
                ArrayMap segmentsByMeetingId = new ArrayMap(0);
                while (cursor.moveToNext()) {
                    String meetingId = cursor.getString(idColumn);
                    if (!segmentsByMeetingId.containsKey(meetingId)) {
                        segmentsByMeetingId.put(meetingId, new ArrayList());
                    }
                }
                // Rewinds to before the first row; without it the second loop's first moveToNext
                // would return false and the result would be empty.
                cursor.moveToPosition(-1);
                // The dao fills the lists for the ids collected above; the second pass reads
                // segments only from this map, so every id must be in it before this call.
                dao.loadSegmentsByMeetingIds(segmentsByMeetingId);
                rows = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    MeetingEntity meetingEntity = new MeetingEntity(cursor.getString(idColumn), cursor.getString(titleColumn), cursor.getLong(startedAtColumn), cursor.isNull(finishedAtColumn) ? null : Long.valueOf(cursor.getLong(finishedAtColumn)), cursor.getLong(durationMsColumn), Converters.toStopReason(cursor.getString(statusColumn)), cursor.getString(meetingTypeColumn), cursor.getString(audioSourceColumn), cursor.getInt(sampleRateColumn), cursor.getInt(channelsColumn), cursor.getInt(bitDepthColumn), cursor.getLong(totalBytesColumn), cursor.getString(folderPathColumn), cursor.getString(participantsJsonColumn), cursor.getString(externalRefsJsonColumn), cursor.getString(gapsJsonColumn), cursor.getLong(createdAtColumn), cursor.getLong(updatedAtColumn));
                    // Rows with the same id receive the same map entry, so duplicate meetings
                    // share one segment list object.
                    ArrayList segments = (ArrayList) segmentsByMeetingId.get(cursor.getString(idColumn));
                    rows.add(new MeetingWithSegments(meetingEntity, segments));
                }
                // Reached only after every row is built; any exception before this line skips it,
                // and the later endTransaction then ends the transaction without marking it
                // successful.
                db.setTransactionSuccessful();
            } finally {
                // The cursor is closed before the transaction ends on both the success path and
                // the failure path.
                cursor.close();
            }
        } catch (Throwable th) {
            // Ends the transaction on any failure, including a missing column or an error from the
            // dao, and rethrows the original Throwable unchanged.
            db.endTransaction();
            throw th;
        }
        // On success the transaction is closed only after setTransactionSuccessful and the cursor
        // close have both run.
        db.endTransaction();
        return rows;
    }

    /**
     * Maps every row to a SegmentEntity in cursor order and returns an empty list when nothing
     * matches. driveFileId, resumableUri and lastError are checked for NULL so a missing value
     * stays null, and the uploadStatus text goes through Converters.toUploadStatus.
     */
    private static List querySegments(MeetingDao dao, RoomSQLiteQuery query) {
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int meetingIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "meetingId");
            // The column is looked up by the bare name index; the insert and update adapters quote
            // it in backticks in their SQL.
            int indexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "index");
            int fileNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
            int startOffsetMsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "startOffsetMs");
            int durationMsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "durationMs");
            int bytesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bytes");
            int kindColumn = CursorUtil.getColumnIndexOrThrow(cursor, "kind");
            int uploadStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uploadStatus");
            int driveFileIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "driveFileId");
            int resumableUriColumn = CursorUtil.getColumnIndexOrThrow(cursor, "resumableUri");
            int uploadedBytesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uploadedBytes");
            int attemptsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "attempts");
            int lastErrorColumn = CursorUtil.getColumnIndexOrThrow(cursor, "lastError");
            // Sized by getCount so the list does not grow while it is filled.
            ArrayList rows = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                rows.add(new SegmentEntity(cursor.getLong(idColumn), cursor.getString(meetingIdColumn), cursor.getInt(indexColumn), cursor.getString(fileNameColumn), cursor.getLong(startOffsetMsColumn), cursor.getLong(durationMsColumn), cursor.getLong(bytesColumn), cursor.getString(kindColumn), Converters.toUploadStatus(cursor.getString(uploadStatusColumn)), cursor.isNull(driveFileIdColumn) ? null : cursor.getString(driveFileIdColumn), cursor.isNull(resumableUriColumn) ? null : cursor.getString(resumableUriColumn), cursor.getLong(uploadedBytesColumn), cursor.getInt(attemptsColumn), cursor.isNull(lastErrorColumn) ? null : cursor.getString(lastErrorColumn)));
            }
            return rows;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Uses exactly the same fourteen columns and mapping as querySegments, so a change to the
     * segment columns or the SegmentEntity constructor has to be made in both methods.
     */
    private static List querySegmentRows(MeetingDao dao, RoomSQLiteQuery query) {
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int meetingIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "meetingId");
            int indexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "index");
            int fileNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
            int startOffsetMsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "startOffsetMs");
            int durationMsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "durationMs");
            int bytesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bytes");
            int kindColumn = CursorUtil.getColumnIndexOrThrow(cursor, "kind");
            int uploadStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uploadStatus");
            int driveFileIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "driveFileId");
            int resumableUriColumn = CursorUtil.getColumnIndexOrThrow(cursor, "resumableUri");
            int uploadedBytesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uploadedBytes");
            int attemptsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "attempts");
            int lastErrorColumn = CursorUtil.getColumnIndexOrThrow(cursor, "lastError");
            // A query with no rows gives an empty list here, never null.
            ArrayList rows = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                rows.add(new SegmentEntity(cursor.getLong(idColumn), cursor.getString(meetingIdColumn), cursor.getInt(indexColumn), cursor.getString(fileNameColumn), cursor.getLong(startOffsetMsColumn), cursor.getLong(durationMsColumn), cursor.getLong(bytesColumn), cursor.getString(kindColumn), Converters.toUploadStatus(cursor.getString(uploadStatusColumn)), cursor.isNull(driveFileIdColumn) ? null : cursor.getString(driveFileIdColumn), cursor.isNull(resumableUriColumn) ? null : cursor.getString(resumableUriColumn), cursor.getLong(uploadedBytesColumn), cursor.getInt(attemptsColumn), cursor.isNull(lastErrorColumn) ? null : cursor.getString(lastErrorColumn)));
            }
            return rows;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Reads column 0 of the first row by position, so the count must be the query's first selected
     * column. For a result such as a single row holding 7 it returns 7; with no rows it returns 0
     * rather than null.
     */
    private static Integer queryCount(MeetingDao dao, RoomSQLiteQuery query) {
        Integer count;
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            if (cursor.moveToFirst()) {
                count = Integer.valueOf(cursor.getInt(0));
            } else {
                // The int 0 is boxed to an Integer so an empty cursor and a zero count give the
                // same value to the caller.
                count = 0;
            }
            return count;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Same first-row, first-column read as queryCount, and the reader for every kind outside 0 to
     * 5; an empty cursor gives 0, so a missing row cannot be told apart from a stored 0.
     */
    private static Integer queryFirstInt(MeetingDao dao, RoomSQLiteQuery query) {
        Integer count;
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            if (cursor.moveToFirst()) {
                count = Integer.valueOf(cursor.getInt(0));
            } else {
                count = 0;
            }
            return count;
        } finally {
            cursor.close();
            // Releasing in finally returns the query to Room's pool even when the cursor read
            // throws.
            query.release();
        }
    }

    @Override
    public void finalize() throws Throwable {
        switch (this.queryKind) {
            case 1:
                this.query.release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
