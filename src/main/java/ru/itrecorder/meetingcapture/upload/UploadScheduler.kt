package ru.itrecorder.meetingcapture.upload

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import kotlinx.coroutines.flow.first
import ru.itrecorder.meetingcapture.MeetingCaptureApp

const val UPLOAD_WORK_NAME = "drive-upload"

/**
 * Ставит UploadWorker в очередь (уникальная работа), если выгрузка включена: при включении
 * выгрузки, после завершения встречи, из EnqueueUpload и при старте приложения.
 */
suspend fun scheduleUpload(context: Context) {
    val app = context.applicationContext as MeetingCaptureApp
    val settings = app.component.preferenceKeys.repository.first()
    if (!settings.uploadEnabled) return
    val network = if (settings.uploadOnUnmeteredOnly) NetworkType.UNMETERED else NetworkType.CONNECTED
    val request = OneTimeWorkRequestBuilder<UploadWorker>()
        .setConstraints(Constraints.Builder().setRequiredNetworkType(network).build())
        .build()
    // A run already in progress finishes first; the new one then picks up what it left.
    WorkManager.getInstance(app).enqueueUniqueWork(UPLOAD_WORK_NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
}
