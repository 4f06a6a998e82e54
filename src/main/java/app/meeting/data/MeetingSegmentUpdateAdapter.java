/*
 * Gives Room the UPDATE SQL and binding for a meetings row when kind is 0 and for a segments row
 * for any other kind, with rows matched by id. Each column, id included, is rewritten from the
 * entity, and the entity's id is bound once more as the WHERE value in the last slot. UPDATE OR
 * ABORT stops the statement on a constraint conflict instead of replacing the other row.
 */
package app.meeting.data;

import kotlin.jvm.internal.Intrinsics;
import converters.Converters;
import app.meeting.model.StopReason;
import ru.itrecorder.meetingcapture.data.db.AppDatabase_Impl;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;

public final class MeetingSegmentUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * Fixed per instance; bind casts the entity by it, so an entity of the other type throws
     * ClassCastException.
     */
    public final int kind;

    public MeetingSegmentUpdateAdapter(AppDatabase_Impl database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // id is both set and matched with the same value, so the row keeps its key, and an
                // entity whose id has no row changes nothing.
                return "UPDATE OR ABORT `meetings` SET `id` = ?,`title` = ?,`startedAt` = ?,`finishedAt` = ?,`durationMs` = ?,`status` = ?,`meetingType` = ?,`audioSource` = ?,`sampleRate` = ?,`channels` = ?,`bitDepth` = ?,`totalBytes` = ?,`folderPath` = ?,`participantsJson` = ?,`externalRefsJson` = ?,`gapsJson` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?";
            default:
                return "UPDATE OR ABORT `segments` SET `id` = ?,`meetingId` = ?,`index` = ?,`fileName` = ?,`startOffsetMs` = ?,`durationMs` = ?,`bytes` = ?,`kind` = ?,`uploadStatus` = ?,`driveFileId` = ?,`resumableUri` = ?,`uploadedBytes` = ?,`attempts` = ?,`lastError` = ? WHERE `id` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (this.kind) {
            case 0:
                bindMeeting(statement, (MeetingEntity) entity);
                return;
            default:
                bindSegment(statement, (SegmentEntity) entity);
                return;
        }
    }

    /**
     * Slots 1 to 18 bind the same fields in the same order as the insert adapter's meeting
     * binding; slot 19 is the WHERE id.
     */
    private final void bindMeeting(SupportSQLiteStatement statement, MeetingEntity meetingEntity) {
        statement.bindString(1, meetingEntity.id);
        statement.bindString(2, meetingEntity.title);
        statement.bindLong(3, meetingEntity.startedAt);
        if (meetingEntity.finishedAt == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, meetingEntity.finishedAt);
        }
        statement.bindLong(5, meetingEntity.durationMs);
        StopReason stopReason = meetingEntity.status;
        // Fails before the status is bound if it is null, since the column is written from the
        // enum constant's name.
        Intrinsics.checkNotNullParameter(stopReason, "v");
        statement.bindString(6, stopReason.name());
        statement.bindString(7, meetingEntity.meetingType);
        statement.bindString(8, meetingEntity.audioSource);
        statement.bindLong(9, meetingEntity.sampleRate);
        statement.bindLong(10, meetingEntity.channels);
        statement.bindLong(11, meetingEntity.bitDepth);
        statement.bindLong(12, meetingEntity.totalBytes);
        statement.bindString(13, meetingEntity.folderPath);
        statement.bindString(14, meetingEntity.participantsJson);
        statement.bindString(15, meetingEntity.externalRefsJson);
        statement.bindString(16, meetingEntity.gapsJson);
        statement.bindLong(17, meetingEntity.createdAt);
        statement.bindLong(18, meetingEntity.updatedAt);
        // Binds the WHERE id; left unbound, SQLite would treat this placeholder as NULL and the
        // statement would match no row.
        statement.bindString(19, meetingEntity.id);
    }

    /**
     * Slots 1 to 14 mirror the insert adapter's segment binding, but with no nullif here an id of
     * 0 is bound as 0 and matches only a stored row whose id is 0.
     */
    private final void bindSegment(SupportSQLiteStatement statement, SegmentEntity segmentEntity) {
        statement.bindLong(1, segmentEntity.id);
        statement.bindString(2, segmentEntity.meetingId);
        statement.bindLong(3, segmentEntity.index);
        statement.bindString(4, segmentEntity.fileName);
        statement.bindLong(5, segmentEntity.startOffsetMs);
        statement.bindLong(6, segmentEntity.durationMs);
        statement.bindLong(7, segmentEntity.bytes);
        statement.bindString(8, segmentEntity.kind);
        // Writes the same status text as the insert adapter, so readers map it back with
        // Converters.toUploadStatus.
        statement.bindString(9, Converters.fromUploadStatus(segmentEntity.uploadStatus));
        if (segmentEntity.driveFileId == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, segmentEntity.driveFileId);
        }
        if (segmentEntity.resumableUri == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, segmentEntity.resumableUri);
        }
        statement.bindLong(12, segmentEntity.uploadedBytes);
        statement.bindLong(13, segmentEntity.attempts);
        // lastError, like driveFileId and resumableUri above, binds NULL when absent so an update
        // can clear a previously stored value.
        if (segmentEntity.lastError == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, segmentEntity.lastError);
        }
        // Slot 15 is the WHERE id, taken from the same entity field as slot 1.
        statement.bindLong(15, segmentEntity.id);
    }
}
