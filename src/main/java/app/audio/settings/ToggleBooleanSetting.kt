package app.audio.settings

import androidx.compose.runtime.MutableState
import app.meeting.viewmodel.MainViewModel

suspend fun toggleBooleanSetting(viewModel: MainViewModel, state: MutableState<Boolean>) {
    val authorized = viewModel.isDriveAuthorized()
    state.value = authorized
    // Upload is turned on only when the check passed. Otherwise only state is updated.
    if (state.value) {
        viewModel.setUploadEnabled(true)
    }
}
