package ru.itrecorder.meetingcapture.data.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.meeting.data.MeetingDao

/** База приложения: таблицы meetings и segments. */
abstract class AppDatabase : RoomDatabase() {
    abstract fun meetingDao(): MeetingDao

    companion object {
        /** Открывает базу meetings.db приложения (реализация — AppDatabase_Impl). */
        @JvmStatic
        fun build(context: Context): AppDatabase =
            Room.databaseBuilder(context, AppDatabase::class.java, "meetings.db").build()
    }
}
