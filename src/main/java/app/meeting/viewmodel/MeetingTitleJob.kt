/*
 * Deletes a meeting's recording files through DeleteRecordingFiles on the IO dispatcher,
 * suspending the caller until deletion returns.
 */
package app.meeting.viewmodel

import app.meeting.recording.DeleteRecordingFiles
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MeetingTitleJob(val viewModel: MainViewModel, val meetingId: String) {
  suspend fun run() {
      withContext(Dispatchers.IO) { DeleteRecordingFiles(viewModel.getAppComponent().recordingRepository, meetingId).delete() }
  }
}
