/*
 * Writes sampleRate through updateSettings using an IntegerSettingWriter with second argument 2,
 * suspending until it returns.
 */
package app.meeting.viewmodel

import app.settings.IntegerSettingWriter

class FormatSettingJob(val viewModel: MainViewModel, val sampleRate: Int) {
  suspend fun run() {
      viewModel.getAppComponent().preferenceKeys.updateSettings(IntegerSettingWriter(sampleRate, 2))
  }
}
