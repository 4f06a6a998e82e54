package app.audio.settings

import androidx.compose.runtime.MutableState
import app.destination.gdrive.GoogleDriveDestination
import app.meeting.viewmodel.MainViewModel

/**
 * The cast throws ClassCastException unless the destination is a GoogleDriveDestination.
 */
suspend fun loadStringSetting(viewModel: MainViewModel, state: MutableState<String?>) {
    state.value =
        (viewModel.getAppComponent().destination as GoogleDriveDestination).getOrCreateFolderId()
}
