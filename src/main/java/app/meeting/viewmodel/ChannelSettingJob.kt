/*
 * Writes the channel value through updateSettings using an IntegerSettingWriter whose second
 * argument is 1.
 */
package app.meeting.viewmodel

import app.settings.IntegerSettingWriter

class ChannelSettingJob(val viewModel: MainViewModel, val channel: Int) {
  suspend fun run() {
      viewModel.getAppComponent().preferenceKeys.updateSettings(IntegerSettingWriter(channel, 1))
  }
}
