/*
 * Compose pieces for recording controls and option lists: a bar with the running recording's
 * title, elapsed time and a stop button, and radio rows whose whole width is the click target.
 * RecordingItem passes only the status's title to TextItem, so both rows look and behave alike.
 * Nothing here holds state; selection and clicks come from the caller. JvmName makes the JVM class
 * name ScreenComposables.
 */
@file:JvmName("ScreenComposables")

package screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.meeting.viewmodel.MainViewModel
import app.recording.RecordingStatus
import ru.itrecorder.meetingcapture.R
import java.util.Locale

/** Панель идущей записи: название, время и кнопка «Остановить». */
@Composable
fun RecordingAction(entry: RecordingStatus, onClick: () -> Unit) {
    // Truncated to whole seconds: 3_725_400 ms gives 3725 s.
    val seconds = entry.elapsedMillis / 1000
    // Hours do not wrap and %02d is only a minimum width, so 3725 s reads 01:02:05 and 360000 s
    // reads 100:00:00; Locale.US keeps Latin digits under any device locale.
    val elapsed = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the text all the width the button leaves, so the button keeps its own
        // size at the end of the row.
        Text(
            stringResource(R.string.recording_now, entry.title, elapsed),
            Modifier.weight(1f),
            style = MaterialTheme.typography.titleSmall
        )
        Button(onClick = onClick) { Text(stringResource(R.string.stop_recording)) }
    }
}

/** Строка выбора с текущей записью. */
@Composable
fun RecordingItem(viewModel: MainViewModel, entry: RecordingStatus, selected: Boolean, onClick: () -> Unit) {
    TextItem(viewModel, entry.title, selected, onClick)
}

/** Строка выбора: переключатель и текст, нажимается вся строка. */
@Composable
fun TextItem(viewModel: MainViewModel, text: String, selected: Boolean, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().selectable(selected, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With onClick null the button has no handler of its own, so a tap anywhere on the row
        // goes through the row's selectable modifier.
        RadioButton(selected = selected, onClick = null)
        Text(text)
    }
}

/** Вертикальный отступ в dp. */
@Composable
fun SpacerItem(size: Float) {
    Spacer(Modifier.height(size.dp))
}
