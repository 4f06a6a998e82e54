package app.audio.settings

import androidx.compose.runtime.MutableState
import app.meeting.viewmodel.MainViewModel

suspend fun toggleBooleanSetting(viewModel: MainViewModel, state: MutableState<Boolean>) {
    val hasPermission = viewModel.checkRecordingPermissions()
    state.value = hasPermission
    // Recording starts only when the check passed. Otherwise only state is updated.
    if (state.value) {
        viewModel.setRecording(true)
    }
}
