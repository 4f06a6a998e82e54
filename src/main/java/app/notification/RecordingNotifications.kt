/*
 * Builds the ongoing recording notification on the "recording" channel. It shows the title, the
 * elapsed time as hours:minutes:seconds, and a Stop action that sends ACTION_STOP to
 * RecordingService.
 */
package app.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import ru.itrecorder.meetingcapture.service.RecordingService

/** Уведомление записи: название встречи, прошедшее время и кнопка «Остановить». */
object RecordingNotifications {
    const val CHANNEL_ID = "recording"

    fun build(ctx: Context, title: String, elapsedMs: Long): Notification {
        val nm = ctx.getSystemService(NotificationManager::class.java)!!
        // Creating the channel on every build is harmless: when a channel with this id already
        // exists, the platform keeps it and updates at most its name and description.
        nm.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, "Запись встречи", NotificationManager.IMPORTANCE_LOW),
        )
        // Works in whole seconds. For example, 3725000 ms becomes 3725 s, which shows as 01:02:05.
        val s = elapsedMs / 1000
        // The same request code and an equal intent point to one PendingIntent across rebuilds.
        // FLAG_UPDATE_CURRENT updates that PendingIntent instead of creating another.
        val stop = PendingIntent.getService(
            ctx, 0,
            Intent(ctx, RecordingService::class.java).setAction(RecordingService.ACTION_STOP),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        // setOnlyAlertOnce keeps repeated time updates from sounding again. setOngoing stops the
        // user from swiping the notification away.
        return Notification.Builder(ctx, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_btn_speak_now)
            .setContentTitle(title)
            .setContentText("Идёт запись · %02d:%02d:%02d".format(s / 3600, s / 60 % 60, s % 60))
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .addAction(Notification.Action.Builder(null as android.graphics.drawable.Icon?, "Остановить", stop).build())
            .build()
    }
}
