/*
 * A click handler that starts a rename job for the recording's meeting on the view model's scope,
 * then clears target, which closes the dialog.
 */
package app.actions

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.meeting.data.MeetingWithSegments
import app.meeting.viewmodel.MainViewModel
import app.meeting.viewmodel.MeetingRenameJob
import kotlinx.coroutines.launch

/** Kind 1 (the only one used): confirm the rename dialog, then close it. */
class RecordingDetailsAction(
    val viewModel: MainViewModel,
    val recording: MeetingWithSegments,
    val text: MutableState<String>,
    val target: MutableState<MeetingWithSegments?>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val id = recording.meeting.id
        // The title is copied into a local value before launch, so the job renames to the text as
        // it was at the moment of the click.
        val title = text.value
        viewModel.viewModelScope.launch { MeetingRenameJob(viewModel, id, title).run() }
        // This runs right after launch and does not wait for the rename to finish.
        target.value = null
    }
}
