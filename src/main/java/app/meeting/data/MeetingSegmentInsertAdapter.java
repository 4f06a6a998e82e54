/*
 * Gives Room the insert SQL and parameter binding for a meetings row when kind is 0 and for a
 * segments row for any other kind. Room compiles the text from createQuery and then calls bind for
 * each entity, so the placeholder order in the SQL and the bind indexes have to match one for one.
 * Both statements use INSERT OR REPLACE, so a row whose primary key already exists is replaced
 * rather than rejected.
 */
package app.meeting.data;

import kotlin.jvm.internal.Intrinsics;
import converters.Converters;
import app.meeting.model.StopReason;
import ru.itrecorder.meetingcapture.data.db.AppDatabase_Impl;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;

public final class MeetingSegmentInsertAdapter extends EntityInsertionAdapter {
    /**
     * Fixed per instance; bind casts the entity by it, so handing a SegmentEntity to a kind 0
     * adapter throws ClassCastException.
     */
    public final int kind;

    public MeetingSegmentInsertAdapter(AppDatabase_Impl database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "INSERT OR REPLACE INTO `meetings` (`id`,`title`,`startedAt`,`finishedAt`,`durationMs`,`status`,`meetingType`,`audioSource`,`sampleRate`,`channels`,`bitDepth`,`totalBytes`,`folderPath`,`participantsJson`,`externalRefsJson`,`gapsJson`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                // nullif(?, 0) binds NULL instead of 0 for the segment id, so an entity whose id
                // is 0 never stores 0 as its key; any nonzero id is inserted as given and replaces
                // a row with that id.
                return "INSERT OR REPLACE INTO `segments` (`id`,`meetingId`,`index`,`fileName`,`startOffsetMs`,`durationMs`,`bytes`,`kind`,`uploadStatus`,`driveFileId`,`resumableUri`,`uploadedBytes`,`attempts`,`lastError`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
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
     * Indexes 1 to 18 follow the column list of the kind 0 statement; finishedAt is the only field
     * that binds NULL when absent.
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
        // Stores the constant's name() text; the readers in DaoQueryCallable turn the status
        // column back into a StopReason through Converters.toStopReason.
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
    }

    /**
     * Binds the fourteen placeholders in column order; index 1 feeds the nullif, and the three
     * optional strings bind NULL when absent so they read back as null.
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
        // The status is stored as the text from Converters.fromUploadStatus, and the readers map
        // it back with Converters.toUploadStatus.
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
        if (segmentEntity.lastError == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, segmentEntity.lastError);
        }
    }
}
