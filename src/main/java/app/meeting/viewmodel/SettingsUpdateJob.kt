/*
 * Stores the chosen AudioSource through SettingValueWriter with constant 0, suspending until
 * updateSettings returns.
 */
package app.meeting.viewmodel

import app.audio.AudioSource
import app.settings.SettingValueWriter

class SettingsUpdateJob(val viewModel: MainViewModel, val source: AudioSource) {
  suspend fun run() {
      viewModel.getAppComponent().preferenceKeys.updateSettings(SettingValueWriter(0, source))
  }
}
