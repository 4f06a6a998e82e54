/*
 * Lists the audio settings a screen can choose from and builds a handler for a chosen value. Each
 * handler launches a coroutine on the view model's scope. The coroutine saves the value through
 * the job class for that setting, or through a direct preference write.
 */
package app.audio.settings

import androidx.lifecycle.viewModelScope
import app.audio.AudioSource
import app.meeting.viewmodel.AudioDeviceItem
import app.meeting.viewmodel.ChannelSettingJob
import app.meeting.viewmodel.FormatSettingJob
import app.meeting.viewmodel.IntSettingJob
import app.meeting.viewmodel.MainViewModel
import app.meeting.viewmodel.SettingsUpdateJob
import app.settings.SettingValueWriter
import kotlinx.coroutines.launch

/** Какая настройка звука выбирается в строке или чипе AudioSettingsScreen. */
enum class AudioSettingOption { AudioSource, SampleRate, Channels, PreferredDevice, SegmentMinutes }

/** Обработчик выбора: сохраняет значение настройки в viewModelScope. */
fun selectionAction(viewModel: MainViewModel, option: AudioSettingOption, value: Any): () -> Unit = {
    viewModel.viewModelScope.launch {
        // The value is cast to the type that each option expects. A value of the wrong type throws
        // ClassCastException inside the launched coroutine, not when the handler is built.
        when (option) {
            AudioSettingOption.AudioSource -> SettingsUpdateJob(viewModel, value as AudioSource).run()
            AudioSettingOption.SampleRate -> FormatSettingJob(viewModel, value as Int).run()
            AudioSettingOption.Channels -> ChannelSettingJob(viewModel, value as Int).run()
            AudioSettingOption.SegmentMinutes -> IntSettingJob(viewModel, value as Int).run()
            // The device choice skips the job classes and writes the device's id straight to
            // preferenceKeys through a SettingValueWriter whose first argument is 1.
            AudioSettingOption.PreferredDevice -> viewModel.getAppComponent().preferenceKeys
                .updateSettings(SettingValueWriter(1, (value as AudioDeviceItem).id))
        }
    }
}
