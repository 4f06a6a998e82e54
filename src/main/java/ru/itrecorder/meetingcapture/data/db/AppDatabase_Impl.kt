/*
 * Implements the Room database by hand with a version 1 schema of meetings and segments, one
 * lazily created MeetingDao and an invalidation tracker for both tables. RoomOpenHelper calls the
 * delegate to create the tables in a new file and to attach the database once it is open. The
 * helper factory from the configuration opens the file named by config.name.
 */
package ru.itrecorder.meetingcapture.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.meeting.data.MeetingDao

/** Реализация AppDatabase (то, что генерирует Room): схема и DAO. */
class AppDatabase_Impl : AppDatabase() {
    /**
     * Created on first request and then reused, so every caller of meetingDao gets the same
     * instance.
     */
    private val dao by lazy { MeetingDao(this) }

    override fun meetingDao(): MeetingDao = dao

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val delegate = object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `meetings` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `startedAt` INTEGER NOT NULL, `finishedAt` INTEGER, `durationMs` INTEGER NOT NULL, `status` TEXT NOT NULL, `meetingType` TEXT NOT NULL, `audioSource` TEXT NOT NULL, `sampleRate` INTEGER NOT NULL, `channels` INTEGER NOT NULL, `bitDepth` INTEGER NOT NULL, `totalBytes` INTEGER NOT NULL, `folderPath` TEXT NOT NULL, `participantsJson` TEXT NOT NULL, `externalRefsJson` TEXT NOT NULL, `gapsJson` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `segments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `meetingId` TEXT NOT NULL, `index` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `startOffsetMs` INTEGER NOT NULL, `durationMs` INTEGER NOT NULL, `bytes` INTEGER NOT NULL, `kind` TEXT NOT NULL, `uploadStatus` TEXT NOT NULL, `driveFileId` TEXT, `resumableUri` TEXT, `uploadedBytes` INTEGER NOT NULL, `attempts` INTEGER NOT NULL, `lastError` TEXT)")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `meetings`")
                db.execSQL("DROP TABLE IF EXISTS `segments`")
            }

            override fun onCreate(db: SupportSQLiteDatabase) {}

            override fun onOpen(db: SupportSQLiteDatabase) {
                // Stores the open database in the base class and starts the invalidation tracker
                // on it, which Room needs before it can report changes to the two tables.
                mDatabase = db
                internalInitInvalidationTracker(db)
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }
        val callback = RoomOpenHelper(config, delegate, "4d1b7c0a9e2f3865a1c0d2e4f6b8a0c1")
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        )
    }

    override fun createInvalidationTracker() = InvalidationTracker(this, "meetings", "segments")

    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        // Both deletes run in one transaction. If either throws, setTransactionSuccessful is
        // skipped and endTransaction in the finally block rolls both back.
        beginTransaction()
        try {
            db.execSQL("DELETE FROM `segments`")
            db.execSQL("DELETE FROM `meetings`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }
}
