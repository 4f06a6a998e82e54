package app.meeting.viewmodel

import app.meeting.recording.TouchMeeting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MeetingRenameJob(val viewModel: MainViewModel, val meetingId: String, val newTitle: String) {
  suspend fun run() {
      // Runs on the IO dispatcher and suspends until TouchMeeting completes.
      withContext(Dispatchers.IO) {
          TouchMeeting(viewModel.getAppComponent().recordingRepository, meetingId, newTitle).invoke()
      }
  }
}
