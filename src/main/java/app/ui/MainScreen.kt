/*
 * Shows either the meeting form or the settings screen, switching on a flag that survives
 * recreation. The form keeps its fields in Compose state and rechecks the microphone grant on
 * every resume. The start button invokes a StartRecordingAction built from the current grant, a
 * permission-request callback, the view model and the three field holders. RecordingStatusStore is
 * collected so that, while a recording is active, RecordingAction is shown; its callback sends
 * ACTION_STOP to RecordingService. The meeting list and its dialogs come from recordingRow below
 * the form.
 */
package app.ui

import android.Manifest
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import app.audio.settings.ButtonLabelContent
import app.audio.settings.ExposedDropdownContent
import app.audio.settings.StartRecordingAction
import app.meeting.model.MeetingType
import app.meeting.viewmodel.MainViewModel
import app.meeting.viewmodel.ValueChangeHandler
import app.recording.RecordingStatusStore
import app.settings.SettingsEffect
import ru.itrecorder.meetingcapture.R
import ru.itrecorder.meetingcapture.service.RecordingService
import screens.RecordingAction

/** Корневой экран: главный экран или настройки. */
@Composable
fun AppScreen(viewModel: MainViewModel) {
    var showSettings by rememberSaveable { mutableStateOf(false) }
    if (showSettings) {
        // Registered only while settings are shown, so back closes settings and returns to the
        // form instead of leaving the activity.
        BackHandler { showSettings = false }
        SettingsScreen(viewModel) { showSettings = false }
    } else {
        MainScreen(viewModel) { showSettings = true }
    }
}

/** Форма новой встречи, текущая запись и список встреч. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreen(viewModel: MainViewModel, onSettings: () -> Unit) {
    val context = LocalContext.current
    // Title and participants use rememberSaveable, so typed text survives rotation and recreation;
    // type, expanded and micGranted use remember and reset, with type going back to GENERAL.
    val title = rememberSaveable { mutableStateOf("") }
    val type = remember { mutableStateOf(MeetingType.GENERAL) }
    val participants = rememberSaveable { mutableStateOf("") }
    val expanded = remember { mutableStateOf(false) }
    // Starts false and changes only through the resume effect or the permission result, so the
    // start action sees no grant until one of them has run.
    val micGranted = remember { mutableStateOf(false) }
    // Разрешение на микрофон перепроверяется при каждом возврате на экран.
    LifecycleResumeEffect(Unit) { SettingsEffect(context, 1, micGranted).invoke(this) as LifecyclePauseOrDisposeEffectResult }
    // Writes the user's answer into micGranted, which recomposes the screen and rebuilds the start
    // action with the new value.
    val askMic = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { micGranted.value = it }
    val meetings by viewModel.meetings.collectAsState()
    // Collected as Compose state, so each change in recording status or in the meeting list
    // recomposes this screen.
    val status by RecordingStatusStore.state.collectAsState()

    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.new_meeting), Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
            TextButton(onClick = onSettings) { Text(stringResource(R.string.settings_title)) }
        }
        OutlinedTextField(title.value, ValueChangeHandler(title, 1), Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.meeting_title_hint)) }, singleLine = true)
        ExposedDropdownMenuBox(expanded.value, { expanded.value = it }) {
            // The content receives the type and expanded holders; the box itself only copies the
            // requested expanded value into the holder.
            ExposedDropdownContent(type, 1, expanded).invoke(this, currentComposer, 0)
        }
        OutlinedTextField(participants.value, ValueChangeHandler(participants, 1), Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.participants_hint)) }, singleLine = true)
        // Действие пересоздаётся при каждой перерисовке: оно хранит разрешение как boolean.
        val start = StartRecordingAction(micGranted.value, { askMic.launch(Manifest.permission.RECORD_AUDIO) }, viewModel, title, type, participants)
        Button(onClick = { start.invoke() }, Modifier.fillMaxWidth()) {
            ButtonLabelContent(false).invoke(this, currentComposer, 0)
        }
        if (status.active) {
            RecordingAction(status) {
                // The stop goes to the service as an intent, so RecordingService handles it as
                // stopRecording(interrupted = false).
                context.startService(Intent(context, RecordingService::class.java).setAction(RecordingService.ACTION_STOP))
            }
        }
        recordingRow(viewModel, meetings)
    }
}
