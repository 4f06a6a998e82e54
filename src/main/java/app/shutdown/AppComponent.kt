/*
 * Creates the app's shared objects once, in declaration order, so the repository exists before the
 * controller that takes it and preferenceKeys exists before the Drive destination.
 */
package app.shutdown

import app.destination.gdrive.GoogleDriveDestination
import app.meeting.recording.RecordingRepository
import app.recording.RecordingController
import app.settings.PreferenceKeys
import ru.itrecorder.meetingcapture.MeetingCaptureApp
import ru.itrecorder.meetingcapture.data.db.AppDatabase

/** Зависимости приложения (по одной на каждую вещь). */
class AppComponent(app: MeetingCaptureApp) {
    /**
     * Each AppComponent builds its own database here.
     */
    val recordingRepository = RecordingRepository(app, AppDatabase.build(app))
    val preferenceKeys = PreferenceKeys(app)
    val recordingController = RecordingController(app, recordingRepository)
    val destination = GoogleDriveDestination(app, preferenceKeys)
    val shutdownManager = ShutdownManager(app)
}
