package app.audio.settings

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.MutableState
import app.destination.gdrive.DriveAuthorizer
import app.meeting.viewmodel.MainViewModel

/**
 * A non-null result from getConsentIntent is launched for the user. State refresh and upload
 * switch-on happen only when it is null.
 */
suspend fun requestIntentLauncher(viewModel: MainViewModel, intentSenderLauncher: ActivityResultLauncher<IntentSenderRequest>, state: MutableState<Boolean>) {
    val signInIntent = DriveAuthorizer.getConsentIntent(viewModel.getApplication())
    if (signInIntent != null) {
        intentSenderLauncher.launch(IntentSenderRequest.Builder(signInIntent.intentSender).build())
    } else {
        state.value = viewModel.isDriveAuthorized()
        viewModel.setUploadEnabled(true)
    }
}
