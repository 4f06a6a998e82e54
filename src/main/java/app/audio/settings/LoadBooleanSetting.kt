/*
 * Copies the result of viewModel.isDriveAuthorized() into the given Compose state.
 */
package app.audio.settings

import androidx.compose.runtime.MutableState
import app.meeting.viewmodel.MainViewModel

suspend fun loadBooleanSetting(viewModel: MainViewModel, state: MutableState<Boolean>) {
    state.value = viewModel.isDriveAuthorized()
}
