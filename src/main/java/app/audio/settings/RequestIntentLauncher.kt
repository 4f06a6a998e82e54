package app.audio.settings

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.MutableState
import app.destination.gdrive.DriveAuthorizer
import app.meeting.viewmodel.MainViewModel

/**
 * A non-null result from getAccessToken is launched for the user. State refresh and recording
 * start happen only when it is null.
 */
suspend fun requestIntentLauncher(viewModel: MainViewModel, intentSenderLauncher: ActivityResultLauncher<IntentSenderRequest>, state: MutableState<Boolean>) {
    val signInIntent = DriveAuthorizer.getAccessToken(viewModel.getApplication())
    if (signInIntent != null) {
        intentSenderLauncher.launch(IntentSenderRequest.Builder(signInIntent.intentSender).build())
    } else {
        state.value = viewModel.checkRecordingPermissions()
        viewModel.setRecording(true)
    }
}
