/*
 * Uploads meeting segment files to Google Drive through resumable upload sessions, reading a
 * settings snapshot from the first value of the preference store's flow. The Drive folder id is
 * looked up or created on demand and cached in settings, so later calls skip the lookup. For each
 * segment, uploadSegment first checks whether a file with the same logical name already exists,
 * then either resumes the stored session or opens a new one. Each confirmed offset goes back
 * through the caller's UploadStateSaver, so a retried call continues where the previous attempt
 * stopped.
 */
package app.destination.gdrive

import android.util.Log
import app.meeting.data.SegmentEntity
import app.settings.PreferenceKeys
import app.settings.SettingsEffect
import app.settings.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import java.io.File
import ru.itrecorder.meetingcapture.MeetingCaptureApp

class GoogleDriveDestination(
    private val app: MeetingCaptureApp,
    private val store: PreferenceKeys,
) {
    private val driveClient: DriveClient = DriveClient()

    /**
     * Returns the cached folder id if settings already hold one. Otherwise it needs an access
     * token, finds or creates the folder by its configured name, and stores the id. A missing
     * token or any thrown error yields null instead of an exception.
     */
    suspend fun getOrCreateFolderId(): String? {
        val settings: AppSettings = store.repository.first()
        settings.driveFolderId?.let { return it }
        return try {
            val token: String = DriveAuthorizer.getAccessToken(app) ?: return null
            driveClient.findOrCreateFolder(token, settings.driveFolderName).also { folderId ->
                store.updateSettings(SettingsEffect(folderId, 0, settings.driveFolderName))
            }
        } catch (throwable: Throwable) {
            Log.w(TAG, "Не удалось получить id папки", throwable)
            null
        }
    }

    /**
     * Reports true only when uploading is enabled and a token can be obtained right now. The
     * folder and the network are not checked.
     */
    suspend fun checkAccess(): Boolean {
        val settings: AppSettings = store.repository.first()
        if (!settings.uploadEnabled) return false
        return DriveAuthorizer.getAccessToken(app) != null
    }

    /**
     * Загрузка одного сегмента в Drive.
     *
     * 1. Читаем настройки — нет uploadEnabled → SKIPPED.
     * 2. [DriveAuthorizer.getAccessToken] — нет валидного токена → RETRY
     *    ("нет доступа к Google — требуется повторный вход").
     * 3. [DriveClient.findOrCreateFolder] — id папки в Drive (id кэшируется в
     *    настройках).
     * 4. Ищем файл сегмента по логическому имени — если он уже в Drive,
     *    возвращаем SUCCESS без повторной загрузки.
     * 5. Если в БД уже есть resumableUri — спрашиваем [DriveClient.getUploadOffset].
     * 6. Если resumableUri нет или offset < 0 — стартуем новую сессию.
     * 7. [DriveClient.uploadFile] продолжает с offset.
     * 8. [UploadException] мапится в [UploadOutcome]: retryable → RETRY,
     *    иначе FAILURE; любая другая ошибка → RETRY.
     *
     * Прогресс загрузки сохраняется через [saver], чтобы следующая попытка
     * стартовала с актуального offset.
     */
    suspend fun uploadSegment(
        segment: SegmentEntity,
        file: File,
        saver: UploadStateSaver,
    ): UploadOutcome {
        val settings: AppSettings = store.repository.first()
        if (!settings.uploadEnabled) return UploadOutcome.Skipped
        return try {
            val token: String = DriveAuthorizer.getAccessToken(app)
                ?: return UploadOutcome.Retry("нет доступа к Google — требуется повторный вход")
            // The folder id is resolved here rather than through getOrCreateFolderId, so a failure
            // lands in the outcome mapping below instead of becoming null.
            var folderId: String? = settings.driveFolderId
            if (folderId == null) {
                folderId = driveClient.findOrCreateFolder(token, settings.driveFolderName)
                store.updateSettings(SettingsEffect(folderId, 0, settings.driveFolderName))
            }
            // Meeting "m1", index 3 gives "m1:3". This key, not the display name, identifies the
            // segment in Drive and prevents duplicate uploads.
            val logical = "${segment.meetingId}:${segment.index}"
            val existing = withContext(Dispatchers.IO) {
                driveClient.findSegmentFile(logical, token)
            }
            if (existing != null) {
                Log.i(TAG, "Сегмент $logical уже в Drive, пропускаем")
                return UploadOutcome.Success(existing)
            }
            val size: Long = file.length()
            var startOffset: Long = 0
            var resumeUri: String? = segment.resumableUri
            if (resumeUri != null) {
                // A val copy gives the lambda a stable non-null value, because resumeUri is a var
                // that changes below.
                val storedUri: String = resumeUri
                startOffset = withContext(Dispatchers.IO) {
                    driveClient.getUploadOffset(storedUri, size)
                }
                // A negative offset means the stored session can no longer be resumed, so the
                // upload restarts from byte 0 in a new session.
                if (startOffset < 0) {
                    resumeUri = null
                    startOffset = 0
                }
            }
            if (resumeUri == null) {
                resumeUri = withContext(Dispatchers.IO) {
                    driveClient.startResumableSession(
                        name = fileNameFor(segment),
                        parentFolderId = folderId!!,
                        logicalFileName = logical,
                        meetingId = segment.meetingId,
                        token = token,
                        mimeType = if (segment.kind == "MANIFEST") "application/json" else "audio/wav",
                        totalSize = size,
                    )
                }
                // The new session is persisted before any bytes are sent, so an interrupted upload
                // can be resumed through it next time.
                saver.save(0, resumeUri)
            }
            val sessionUri: String = resumeUri
            val remoteId = driveClient.uploadFile(
                uploadUrl = sessionUri,
                file = file,
                startOffset = startOffset,
                offsetTracker = UploadOffsetLambda({ next, uri -> saver.save(next, uri) }, sessionUri),
            )
            UploadOutcome.Success(remoteId)
        } catch (e: UploadException) {
            if (e.retryable) {
                UploadOutcome.Retry(e.message ?: "временная ошибка Drive")
            } else {
                UploadOutcome.Failure(e.message ?: "ошибка Drive")
            }
        } catch (e: Exception) {
            // Any error other than UploadException counts as transient. If it has no message, the
            // exception's class name becomes the reason.
            UploadOutcome.Retry(e.message ?: e.javaClass.simpleName)
        }
    }

    /**
     * Segments that are not manifests share one display name per meeting, e.g. "m1.wav". Only the
     * logical name set at session start tells them apart.
     */
    private fun fileNameFor(segment: SegmentEntity): String {
        return if (segment.kind == "MANIFEST") {
            "${segment.meetingId}_meeting.json"
        } else {
            "${segment.meetingId}.wav"
        }
    }

    private companion object {
        private const val TAG = "GoogleDriveDestination"
    }
}
