package app.meeting.viewmodel

import app.settings.IntegerSettingWriter

class FormatSettingJob(val viewModel: MainViewModel, val format: Int) {
  suspend fun run() {
      // Same writer as IntSettingJob, but with constant 2.
      viewModel.getAppComponent().preferenceKeys.updateSettings(IntegerSettingWriter(format, 2))
  }
}
