/*
 * Builds the scrolling settings screen: four audio sections, a Google Drive section and a language
 * picker. The audio sections read the settings flow and are drawn by AudioSettingsScreen by index.
 * The Drive connection flag is loaded once on entry and toggled again after the consent activity
 * returns RESULT_OK. The languages list serves both currentLanguage and the picker entries.
 */
package app.ui

import android.app.Activity
import android.app.LocaleManager
import android.content.Context
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.audio.settings.AudioSettingsScreen
import app.audio.settings.LabelContent
import app.audio.settings.MultiActionRunner
import app.audio.settings.loadBooleanSetting
import app.audio.settings.requestIntentLauncher
import app.audio.settings.toggleBooleanSetting
import app.meeting.viewmodel.FlagSettingJob
import app.meeting.viewmodel.LanguageSetting
import app.meeting.viewmodel.MainViewModel
import components.SectionCard
import kotlinx.coroutines.launch
import ru.itrecorder.meetingcapture.R
import screens.SpacerItem
import screens.TextItem

/** Языки приложения: null — как в системе. */
private val languages = listOf(null to R.string.language_system, "ru" to R.string.language_ru, "en" to R.string.language_en)

/** Язык приложения, выбранный сейчас (API 33+), иначе системный. */
private fun currentLanguage(context: Context): LanguageSetting {
    // LocaleManager exists only on API 33 and later, so older versions always give null and the
    // system entry is chosen. An empty locale list also gives null.
    val tag = if (Build.VERSION.SDK_INT >= 33) {
        context.getSystemService(LocaleManager::class.java)?.applicationLocales?.takeIf { !it.isEmpty }?.get(0)?.language
    } else null
    // Only the language part of the first app locale is compared. An app locale of en-US gives
    // "en" and matches the English entry. A language outside the list, such as de, matches nothing
    // and falls back to null, the system entry.
    return LanguageSetting(languages.firstOrNull { it.first == tag }?.first)
}

/** Экран настроек: звук, Google Диск, язык. */
@Composable
fun SettingsScreen(viewModel: MainViewModel, onBack: () -> Unit) {
    val settings by viewModel.settings.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val connected = remember { mutableStateOf(false) }
    val folder = remember { mutableStateOf<String?>(null) }
    val language = remember { mutableStateOf(currentLanguage(context)) }
    LaunchedEffect(Unit) { loadBooleanSetting(viewModel, connected) }
    val consent = rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
        // Any result other than RESULT_OK leaves connected unchanged. The screen scope is
        // cancelled when the screen leaves composition.
        if (it.resultCode == Activity.RESULT_OK) scope.launch { toggleBooleanSetting(viewModel, connected) }
    }

    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) { Text(stringResource(R.string.back)) }
            Text(stringResource(R.string.settings_title), style = MaterialTheme.typography.titleLarge)
        }
        // A title's position in this list is the index passed to AudioSettingsScreen, from 0 for
        // the audio source to 3 for segments, so reordering the titles changes which index each
        // title is paired with.
        listOf(R.string.section_audio_source, R.string.section_format, R.string.section_input_device, R.string.section_segments)
            .forEachIndexed { i, titleRes ->
                SectionCard(stringResource(titleRes)) { AudioSettingsScreen(viewModel, settings, i).invoke() }
                SpacerItem(16f)
            }
        SectionCard(stringResource(R.string.section_drive)) {
            Text(stringResource(if (connected.value) R.string.drive_connected else R.string.drive_not_connected))
            Button(onClick = { scope.launch { requestIntentLauncher(viewModel, consent, connected) } }) {
                Text(stringResource(R.string.drive_connect))
            }
            SwitchRow(stringResource(R.string.drive_upload), settings.uploadEnabled) { viewModel.setUploadEnabled(it) }
            SwitchRow(stringResource(R.string.drive_unmetered_only), settings.uploadOnUnmeteredOnly) {
                // This job runs in viewModelScope, so it outlives the screen if the user leaves
                // right away. The upload switch above calls setUploadEnabled directly instead.
                viewModel.viewModelScope.launch { FlagSettingJob(viewModel, it).run() }
            }
            // Once folder holds a value, it is shown in place of settings.driveFolderId; when both
            // are null no folder label is drawn. The account label appears only when an email is
            // stored.
            val findFolder = MultiActionRunner(scope, viewModel, folder)
            TextButton(onClick = { findFolder.invoke() }) { Text(stringResource(R.string.drive_find_folder, settings.driveFolderName)) }
            (folder.value ?: settings.driveFolderId)?.let { CopyableLabel(viewModel, it) }
            settings.driveAccountEmail?.let { CopyableLabel(viewModel, it) }
        }
        SpacerItem(16f)
        SectionCard(stringResource(R.string.section_language)) {
            // The system entry has tag null, and null equals null, so that entry is marked
            // selected whenever the current LanguageSetting carries no tag.
            languages.forEach { (tag, labelRes) ->
                val choose = MultiActionRunner(LanguageSetting(tag), context, language, 3)
                TextItem(viewModel, stringResource(labelRes), language.value.tag == tag) { choose.invoke() }
            }
        }
    }
}

/**
 * The whole row is the toggle target with the Switch role, while the Switch itself has no click
 * handler. A tap anywhere on the row calls onChange once with the flipped value, and accessibility
 * services see a single switch.
 */
@Composable
private fun SwitchRow(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(Modifier.toggleable(checked, role = Role.Switch, onValueChange = onChange), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = null)
    }
}

/** Моноширинный текст и кнопка «Копировать». */
@Composable
private fun CopyableLabel(viewModel: MainViewModel, text: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Row(Modifier.weight(1f)) { LabelContent(1, text).invoke(currentComposer, 0) }
        // The same clipboard label is used for every copied value, whether it is a folder id or an
        // email.
        TextButton(onClick = { viewModel.copyToClipboard("Google Drive", text) }) { Text(stringResource(R.string.copy)) }
    }
}
