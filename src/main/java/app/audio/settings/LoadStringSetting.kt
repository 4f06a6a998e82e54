package app.audio.settings

import androidx.compose.runtime.MutableState
import app.meeting.viewmodel.MainViewModel

/**
 * Puts the id of the Drive folder (found or created) into state.
 */
suspend fun loadStringSetting(viewModel: MainViewModel, state: MutableState<String?>) {
    state.value =
        viewModel.getAppComponent().destination.getOrCreateFolderId()
}
