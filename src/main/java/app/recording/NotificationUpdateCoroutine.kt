/*
 * Keeps the elapsed recording time current until its coroutine is cancelled. Once a second it
 * writes the elapsed time to RecordingStatusStore and reposts the notification under
 * NOTIFICATION_ID.
 */
package app.recording

import ru.itrecorder.meetingcapture.service.RecordingService

import android.app.NotificationManager

import app.notification.RecordingNotifications

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.isActive

const val NOTIFICATION_ID = 1001

suspend fun notificationUpdateCoroutine(service: RecordingService) {
    while (currentCoroutineContext().isActive) {
        val now = System.currentTimeMillis()
        // Wall-clock time since service.startTime.
        val elapsedMillis = now - service.startTime
        RecordingStatusStore.state.getAndUpdate {
            it.copy(elapsedMillis = elapsedMillis)
        }
        // Any exception from posting the notification is caught, so it cannot end the loop.
        runCatching {
            service.getSystemService(NotificationManager::class.java)
                ?.notify(
                    NOTIFICATION_ID,
                    RecordingNotifications.build(
                        service,
                        service.title,
                        elapsedMillis
                    ),
                )
        }
        // Cancelling the coroutine during this delay exits the loop.
        delay(1_000)
    }
}
