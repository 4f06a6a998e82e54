/*
 * Writes value through updateSettings using an IntegerSettingWriter with second argument 0,
 * suspending until it returns.
 */
package app.meeting.viewmodel

import app.settings.IntegerSettingWriter

class IntSettingJob(val viewModel: MainViewModel, val value: Int) {
  suspend fun run() {
      viewModel.getAppComponent().preferenceKeys.updateSettings(IntegerSettingWriter(value, 0))
  }
}
