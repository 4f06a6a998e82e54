package app.meeting.viewmodel

import app.settings.BooleanSettingWriter

class FlagSettingJob(val viewModel: MainViewModel, val enabled: Boolean) {
  suspend fun run() {
      // Constant 1 keeps this apart from setUploadEnabled's BooleanSettingWriter(0, …).
      viewModel.getAppComponent().preferenceKeys.updateSettings(BooleanSettingWriter(1, enabled))
  }
}
