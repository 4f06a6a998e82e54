package app.meeting.data;

import checks.Checks;
import converters.Converters;
import model.StopReason;
import ru.itrecorder.meetingcapture.data.db.AppDatabase_Impl;
import sqlite.SqlStatement;
import storage.StatementAdapter;

/**
 * Kind 0 updates meetings and any other value updates segments. bind must receive the entity type
 * that matches the kind.
 */
public final class MeetingSegmentUpdateAdapter extends StatementAdapter {
    public final int kind;
    public final MeetingDao dao;

    public MeetingSegmentUpdateAdapter(MeetingDao daoObj, AppDatabase_Impl database, int i) {
        this.kind = i;
        this.dao = daoObj;
        super(database);
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // OR ABORT stops this statement on a constraint conflict. The WHERE key and the
                // SET id are bound from the same field, so this update never changes a row's id.
                return "UPDATE OR ABORT `meetings` SET `id` = ?,`title` = ?,`startedAt` = ?,`finishedAt` = ?,`durationMs` = ?,`status` = ?,`meetingType` = ?,`audioSource` = ?,`sampleRate` = ?,`channels` = ?,`bitDepth` = ?,`totalBytes` = ?,`folderPath` = ?,`participantsJson` = ?,`externalRefsJson` = ?,`gapsJson` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?";
            default:
                return "UPDATE OR ABORT `segments` SET `id` = ?,`meetingId` = ?,`index` = ?,`fileName` = ?,`startOffsetMs` = ?,`durationMs` = ?,`bytes` = ?,`kind` = ?,`uploadStatus` = ?,`driveFileId` = ?,`resumableUri` = ?,`uploadedBytes` = ?,`attempts` = ?,`lastError` = ? WHERE `id` = ?";
        }
    }

    @Override
    public final void bind(SqlStatement statement, Object entity) {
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
     * Indexes 1 to 18 mirror the SET list. Index 19 is the WHERE key.
     */
    private final void bindMeeting(SqlStatement statement, MeetingEntity meetingEntity) {
        statement.bindString(meetingEntity.id, 1);
        statement.bindString(meetingEntity.title, 2);
        statement.bindLong(meetingEntity.startedAt, 3);
        if (meetingEntity.finishedAt == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(meetingEntity.finishedAt, 4);
        }
        statement.bindLong(meetingEntity.durationMs, 5);
        MeetingDao meetingDao = this.dao;
        Converters converter = meetingDao.converter;
        StopReason stopReason = meetingEntity.status;
        // A null status is rejected before name() is called. Status is stored as the enum name.
        Checks.checkParameterNotNull(stopReason, "v");
        statement.bindString(stopReason.name(), 6);
        statement.bindString(meetingEntity.meetingType, 7);
        statement.bindString(meetingEntity.audioSource, 8);
        statement.bindLong(meetingEntity.sampleRate, 9);
        statement.bindLong(meetingEntity.channels, 10);
        statement.bindLong(meetingEntity.bitDepth, 11);
        statement.bindLong(meetingEntity.totalBytes, 12);
        statement.bindString(meetingEntity.folderPath, 13);
        statement.bindString(meetingEntity.participantsJson, 14);
        statement.bindString(meetingEntity.externalRefsJson, 15);
        statement.bindString(meetingEntity.gapsJson, 16);
        statement.bindLong(meetingEntity.createdAt, 17);
        statement.bindLong(meetingEntity.updatedAt, 18);
        // The WHERE key reuses the entity id, so only the row with that id is touched. If no row
        // has it, nothing changes.
        statement.bindString(meetingEntity.id, 19);
    }

    private final void bindSegment(SqlStatement statement, SegmentEntity segmentEntity) {
        statement.bindLong(segmentEntity.id, 1);
        statement.bindString(segmentEntity.meetingId, 2);
        statement.bindLong(segmentEntity.index, 3);
        statement.bindString(segmentEntity.fileName, 4);
        statement.bindLong(segmentEntity.startOffsetMs, 5);
        statement.bindLong(segmentEntity.durationMs, 6);
        statement.bindLong(segmentEntity.bytes, 7);
        statement.bindString(segmentEntity.kind, 8);
        MeetingDao meetingDao = this.dao;
        Converters converter = meetingDao.converter;
        statement.bindString(Converters.fromUploadStatus(segmentEntity.uploadStatus), 9);
        if (segmentEntity.driveFileId == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(segmentEntity.driveFileId, 10);
        }
        if (segmentEntity.resumableUri == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(segmentEntity.resumableUri, 11);
        }
        statement.bindLong(segmentEntity.uploadedBytes, 12);
        statement.bindLong(segmentEntity.attempts, 13);
        if (segmentEntity.lastError == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(segmentEntity.lastError, 14);
        }
        // Parameter 15 is the WHERE key and reuses the segment id bound at index 1.
        statement.bindLong(segmentEntity.id, 15);
    }
}
