package app.audio.settings

import androidx.compose.runtime.MutableState
import app.destination.gdrive.GoogleDriveDestination
import app.meeting.viewmodel.MainViewModel

/**
 * The cast throws ClassCastException unless the destination is a GoogleDriveDestination.
 */
private suspend fun loadStringSetting(viewModel: MainViewModel, state: MutableState<String?>) {
    state.value =
        (viewModel.appComponent.destination as GoogleDriveDestination).getOrCreateFolderId()
}
