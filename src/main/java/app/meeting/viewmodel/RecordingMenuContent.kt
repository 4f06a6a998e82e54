/*
 * Builds a meeting card's row of action buttons as a plain Function3, so code without the Compose
 * Kotlin plugin can pass it as FlowRow content. Open and Share give the work to action classes,
 * which receive the view model, the recording, the FlowRowScope and the context. Rename and Delete
 * only select the recording through SelectRecordingAction and touch no data themselves. invoke
 * forwards the scope, the composer and the change flags unchanged to the stored composable lambda.
 */
package app.meeting.viewmodel

import android.content.Context
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.res.stringResource
import app.audio.settings.OpenRecordingAction
import app.audio.settings.SelectRecordingAction
import app.audio.settings.ShareRecordingsAction
import app.meeting.data.MeetingEntity
import app.meeting.data.MeetingWithSegments
import ru.itrecorder.meetingcapture.R

/**
 * Кнопки карточки встречи: открыть, отправить, переименовать, удалить.
 * «Переименовать» и «Удалить» кладут встречу в [renameTarget] / [deleteTarget], открывая диалог.
 */
@OptIn(ExperimentalLayoutApi::class)
class RecordingMenuContent(
    val viewModel: MainViewModel,
    val recording: MeetingWithSegments,
    val context: Context,
    val shareLabel: String,
    val meeting: MeetingEntity,
    val renameTarget: MutableState<MeetingWithSegments?>,
    val deleteTarget: MutableState<MeetingWithSegments?>,
) : Function3<FlowRowScope, Composer, Int, Unit> {

    /**
     * Four TextButtons in a fixed order. Each label is read with stringResource during
     * composition, so it follows the current locale. SelectRecordingAction gets 0 together with
     * renameTarget and 1 together with deleteTarget.
     */
    private val content: @Composable FlowRowScope.() -> Unit = {
        TextButton(OpenRecordingAction(viewModel, recording, this, context)) { Text(stringResource(R.string.open)) }
        TextButton(ShareRecordingsAction(viewModel, recording, this, context, shareLabel)) { Text(stringResource(R.string.share)) }
        TextButton(SelectRecordingAction(recording, 0, renameTarget)) { Text(stringResource(R.string.rename)) }
        TextButton(SelectRecordingAction(recording, 1, deleteTarget)) { Text(stringResource(R.string.delete)) }
    }

    // Made outside a composition, the composable lambda is a ComposableLambda taking (scope, composer, changed).
    override fun invoke(scope: FlowRowScope, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(scope, composer, changed)
    }
}
