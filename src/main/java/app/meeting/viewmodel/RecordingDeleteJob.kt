/*
 * Asks the recording controller to delete the recording identified by key.
 */
package app.meeting.viewmodel

class RecordingDeleteJob(val viewModel: MainViewModel, val key: String) {
  suspend fun run() {
      viewModel.getAppComponent().recordingController.deleteRecording(key)
  }
}
