/*
 * Runs one of two actions chosen by index. Index 0 reports UNPROCESSED audio source support, and
 * any other index writes null through SettingValueWriter with constant 1.
 */
package app.meeting.viewmodel

import android.app.Application
import android.content.Context
import android.media.AudioManager
import androidx.lifecycle.viewModelScope
import app.settings.SettingValueWriter
import kotlinx.coroutines.launch

class SupportProbe(val viewModel: MainViewModel, val index: Int) : Function0<Any> {
  override fun invoke(): Any = when (index) {
      0 -> {
          // Queried on every call, unlike the lazy value cached in MainViewModel.
          val audioManager = viewModel.getApplication<Application>().getSystemService(Context.AUDIO_SERVICE) as AudioManager
          audioManager.getProperty(AudioManager.PROPERTY_SUPPORT_AUDIO_SOURCE_UNPROCESSED) == "true"
      }
      else -> {
          // invoke returns Unit at once, before the write finishes, and the write is cancelled if
          // the ViewModel is cleared.
          viewModel.viewModelScope.launch {
              viewModel.getAppComponent().preferenceKeys.updateSettings(SettingValueWriter(1, null))
          }
          Unit
      }
  }

}
