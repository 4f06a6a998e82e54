/*
 * Draws the meeting cards in a LazyColumn filled by RecordingListBuilder, followed by a rename
 * dialog and a delete dialog. The builder receives both nullable holders. Each dialog's confirm
 * and dismiss content receive the same holder again, which makes the holders the only link between
 * the cards and the dialogs.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.audio.settings.ControlsContent
import app.audio.settings.RecordingDetailsContent
import app.audio.settings.RecordingListBuilder
import app.audio.settings.RecordingTitleContent
import app.audio.settings.StateResetAction
import app.audio.settings.ToolbarContent
import app.meeting.data.MeetingWithSegments
import app.meeting.viewmodel.MainViewModel
import ru.itrecorder.meetingcapture.R

/**
 * Список встреч (карточка на встречу) и диалоги переименования и удаления.
 * Кнопки карточки кладут встречу в renameTarget или deleteTarget; диалог виден, пока там не null.
 */
@Composable
fun recordingRow(viewModel: MainViewModel, meetings: List<MeetingWithSegments>) {
    val context = LocalContext.current
    val renameTarget = remember { mutableStateOf<MeetingWithSegments?>(null) }
    val deleteTarget = remember { mutableStateOf<MeetingWithSegments?>(null) }
    // The holders are remembered before this early return, so a chosen target stays stored while
    // the list is empty. The dialogs below are not drawn until meetings is non-empty again.
    if (meetings.isEmpty()) {
        Text(stringResource(R.string.no_meetings))
        return
    }
    LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        RecordingListBuilder(meetings, viewModel, context, renameTarget, deleteTarget).invoke(this)
    }

    // The two dialogs are independent: if both holders are set, both dialogs are composed at once.
    renameTarget.value?.let { target ->
        // The field starts from the current title each time the dialog opens for a meeting.
        val text = remember(target.meeting.id) { mutableStateOf(target.meeting.title) }
        // The confirm content receives the edited text holder together with the target, and the
        // text slot receives that same holder.
        AlertDialog(
            onDismissRequest = StateResetAction(renameTarget, 0),
            confirmButton = { RecordingDetailsContent(viewModel, target, text, renameTarget).invoke(currentComposer, 0) },
            dismissButton = { ControlsContent(renameTarget, 2).invoke(currentComposer, 0) },
            title = { Text(stringResource(R.string.rename_meeting)) },
            text = { ControlsContent(text, 1).invoke(currentComposer, 0) },
        )
    }

    deleteTarget.value?.let { target ->
        AlertDialog(
            onDismissRequest = StateResetAction(deleteTarget, 1),
            confirmButton = { ToolbarContent(viewModel, target, deleteTarget).invoke(currentComposer, 0) },
            dismissButton = { ControlsContent(deleteTarget, 0).invoke(currentComposer, 0) },
            title = { RecordingTitleContent(true, target).invoke(currentComposer, 0) },
            text = { RecordingTitleContent(false, target).invoke(currentComposer, 0) },
        )
    }
}
