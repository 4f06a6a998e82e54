/*
 * Exposes meeting records and app settings to the UI as StateFlows. It also offers helpers to turn
 * upload on or off, copy text to the clipboard, build shareable file URIs and check whether the
 * UNPROCESSED audio source is supported. Every dependency is reached through getAppComponent,
 * which casts the Application to MeetingCaptureApp. The meetings flow is a Room query that runs
 * again whenever the segments or meetings tables change. Both flows stay active for five seconds
 * after the last subscriber leaves, so a quick configuration change does not restart them, and
 * both start from an empty list or default settings.
 */
package app.meeting.viewmodel

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.media.AudioManager
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.audio.AudioSource
import app.destination.gdrive.DriveAuthorizer
import app.meeting.data.DaoQueryCallable
import app.meeting.data.MeetingWithSegments
import app.settings.AppSettings
import app.settings.BooleanSettingWriter
import app.shutdown.AppComponent
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.itrecorder.meetingcapture.MeetingCaptureApp
import java.io.File
import java.util.concurrent.Callable

/**
 * ViewModel: записи встреч, настройки, состояние записи.
 *
 * Зависимости получаются через AppComponent.
 */
class MainViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * This is a getter, not a stored field, so each access fetches the DAO from the component
     * again.
     */
    private val meetingDao get() = getAppComponent().recordingRepository.dao

    /** Все записи встреч, обновляемые реактивно через Room Flow. */
    val meetings = meetingDao.let { dao ->
        val query = RoomSQLiteQuery.acquire("SELECT * FROM meetings ORDER BY startedAt DESC", 0)
        // Newest meetings come first. The 0 passed to acquire means the query has no bind
        // arguments, and true makes createFlow run the query inside a transaction.
        @Suppress("UNCHECKED_CAST")
        CoroutinesRoom.createFlow(dao.database, true, arrayOf("segments", "meetings"), DaoQueryCallable(dao, query, 1) as Callable<List<MeetingWithSegments>>)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList<MeetingWithSegments>())

    /** Настройки приложения. */
    val settings: StateFlow<AppSettings> = getAppComponent().preferenceKeys.repository
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            AppSettings(
                AudioSource.AUTO,
                16000,
                1,
                5,
                null,
                false,
                true,
                null,
                "Meeting Capture",
                null
            )
        )

    /** Возвращает true, если DriveAuthorizer вернул токен доступа. */
    suspend fun isDriveAuthorized(): Boolean {
        // Returns true only when an access token is obtained. Nothing else is checked here.
        return DriveAuthorizer.getAccessToken(getApplication()) != null
    }

    /**
     * This is also a getter, so the system service is looked up on every read.
     */
    private val audioManager get() = getApplication<Application>()
        .getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Проверяет поддержку источника UNPROCESSED.
     */
    val unprocessedAudioSupport: Lazy<Boolean> = lazy {
        // Evaluated once, on first access. The property string must equal "true" exactly, so null
        // or any other value gives false.
        audioManager
            .getProperty(AudioManager.PROPERTY_SUPPORT_AUDIO_SOURCE_UNPROCESSED) == "true"
    }

    /**
     * Throws ClassCastException if the hosting Application is not a MeetingCaptureApp.
     */
    fun getAppComponent(): AppComponent = getApplication<MeetingCaptureApp>().component

    fun setUploadEnabled(enabled: Boolean) {
        viewModelScope.launch {
            // The setting is written before the upload starts. Passing false only writes the
            // setting and stops nothing here.
            getAppComponent().preferenceKeys.updateSettings(BooleanSettingWriter(0, enabled))
            if (enabled) {
                getAppComponent().recordingController.startUpload()
            }
        }
    }

    fun copyToClipboard(label: String, text: String) {
        val clipboard = getApplication<Application>().getSystemService(ClipboardManager::class.java)
        // If the clipboard service is unavailable, nothing is copied and no error is raised.
        clipboard?.setPrimaryClip(ClipData.newPlainText(label, text))
    }

    fun getFileUri(file: File): Uri? {
        // Returns null for a missing file, or when FileProvider throws, for example for a path
        // outside its configured roots. The authority is the package name plus ".fileprovider".
        if (!file.exists()) return null
        val context = getApplication<Application>()
        return runCatching {
            FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        }.getOrNull()
    }
}
