/*
 * Draws one page of the audio recording settings, picked by screenIndex: the capture source, the
 * sample rate and channel count, the input device, or the segment length. Each option is a radio
 * button or filter chip. It shows as selected when its value equals the matching field of
 * settings. Its click handler comes from selectionAction, or from SupportProbe for the
 * system-default device, and is built with the viewModel and remembered per option. The page
 * itself only reads settings and never writes them. Any change goes through those handlers. The
 * device page lists the inputs reported by AudioManager.
 */
package app.audio.settings

import android.app.Application
import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.audio.AudioSource
import app.meeting.viewmodel.AudioDeviceItem
import app.meeting.viewmodel.MainViewModel
import app.meeting.viewmodel.SupportProbe
import app.settings.AppSettings
import ru.itrecorder.meetingcapture.R

/**
 * screenIndex picks the page: 0, 1 and 2 map to fixed pages, and every other value, negative ones
 * included, falls through to the segment-length page.
 */
class AudioSettingsScreen(val viewModel: MainViewModel, val settings: AppSettings, val screenIndex: Int) {

    /**
     * Takes the same parameters in a different order and delegates to the primary constructor, so
     * callers may pass settings before viewModel.
     */
    constructor(settings: AppSettings, viewModel: MainViewModel, screenIndex: Int) : this(viewModel, settings, screenIndex)

    /**
     * As an operator the page is drawn by calling the instance like a function inside a
     * composable; its Text, Spacer and Row items are emitted straight into the caller's layout
     * with no wrapping container.
     */
    @Composable
    operator fun invoke() {
        when (screenIndex) {
            0 -> {
                // unprocessedAudioSupport.value picks one of two advice strings; when it is false
                // the text switches to the variant for missing unprocessed support.
                val sourceAdvice = stringResource(
                    if (viewModel.unprocessedAudioSupport.value) R.string.audio_source_advice_default
                    else R.string.audio_source_advice_missing_unprocessed
                )

                Text(
                    text = sourceAdvice,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
                Spacer(modifier = Modifier.height(8.dp))

                // selectableGroup marks the rows as one single-choice group for accessibility
                // services.
                Column(modifier = Modifier.selectableGroup()) {
                    AudioSource.entries.forEach { option ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The handler is rebuilt only when viewModel or option changes, so
                            // each recomposition hands RadioButton the same lambda.
                            val onSelect = remember(viewModel, option) {
                                selectionAction(
                                    viewModel,
                                    AudioSettingOption.AudioSource,
                                    option
                                )
                            }

                            // An entry shows as on only when it equals settings.audioSource.
                            RadioButton(
                                selected = (settings.audioSource == option),
                                onClick = onSelect
                            )
                            Text(text = option.label)
                        }
                    }
                }
                Text(
                    text = stringResource(R.string.record_format_m4a),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            1 -> {
                Text(text = stringResource(R.string.choose_sample_rate), style = MaterialTheme.typography.bodyMedium)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // These are the only rates offered; a stored sampleRate outside the list, such
                    // as 44100, leaves every chip unselected.
                    listOf(16000, 32000, 48000).forEach { rate ->
                        val onSelect = remember(viewModel, rate) {
                            selectionAction(
                                viewModel,
                                AudioSettingOption.SampleRate,
                                rate
                            )
                        }

                        FilterChip(
                            selected = settings.sampleRate == rate,
                            onClick = onSelect,
                            label = { Text(text = rate.toString()) }
                        )
                    }
                }

                Spacer(modifier = Modifier.height(8.dp))
                Text(text = stringResource(R.string.choose_channels), style = MaterialTheme.typography.bodyMedium)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Each pair holds the count passed to selectionAction and the label resource
                    // shown; 1 and 2 are the only counts offered.
                    listOf(1 to R.string.ch_mono, 2 to R.string.ch_stereo).forEach { (count, labelRes) ->
                        val onSelect = remember(viewModel, count) {
                            selectionAction(
                                viewModel,
                                AudioSettingOption.Channels,
                                count
                            )
                        }
                        FilterChip(
                            selected = settings.channels == count,
                            onClick = onSelect,
                            label = { Text(text = stringResource(labelRes)) }
                        )
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.m4a_aac_warning),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            2 -> {
                // The AudioManager is looked up from the Application that viewModel holds.
                val context = viewModel.getApplication<Application>()
                // remember with no keys reads the input list once while this page stays in
                // composition; a device plugged in or removed afterwards appears only after the
                // page leaves and re-enters composition.
                val devices = remember {
                    val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    am.getDevices(AudioManager.GET_DEVICES_INPUTS).map { device ->
                        val typeText = when (device.type) {
                            AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> R.string.device_type_bluetooth
                            AudioDeviceInfo.TYPE_USB_DEVICE,
                            AudioDeviceInfo.TYPE_USB_HEADSET -> R.string.device_type_usb
                            AudioDeviceInfo.TYPE_WIRED_HEADSET -> R.string.device_type_wired
                            AudioDeviceInfo.TYPE_BUILTIN_MIC -> R.string.device_type_built_in
                            else -> R.string.device_type_other
                        }

                        // productName is a CharSequence and is converted to a String; the id kept
                        // here is what gets compared with preferredDeviceId below.
                        AudioDeviceItem(
                            id = device.id,
                            labelRes = typeText,
                            name = device.productName.toString()
                        )
                    }
                }

                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Remembered per viewModel like the other handlers, but invoked through a
                    // wrapping lambda instead of being passed as onClick directly.
                    val onSelectSystemDefault = remember(viewModel) {
                        SupportProbe(viewModel, 1)
                    }

                    // A null preferredDeviceId selects this row; a stored id that matches none of
                    // the listed devices leaves this row and every device row off.
                    RadioButton(
                        selected = (settings.preferredDeviceId == null),
                        onClick = { onSelectSystemDefault() }
                    )
                    Text(text = stringResource(R.string.audio_source_system_default))
                }

                devices.forEach { device ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Keyed on the whole AudioDeviceItem, so the handler is rebuilt whenever
                        // the item at this position differs.
                        val onSelect = remember(viewModel, device) {
                            selectionAction(
                                viewModel,
                                AudioSettingOption.PreferredDevice,
                                device
                            )
                        }

                        RadioButton(
                            selected = (settings.preferredDeviceId == device.id),
                            onClick = onSelect
                        )
                        // Formats the product name together with the resolved type label into one
                        // line; a USB headset, for example, shows its name and the USB label.
                        Text(
                            text = stringResource(R.string.audio_source_specific, device.name, stringResource(device.labelRes)),
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
            else -> { // segment minutes
                Text(text = stringResource(R.string.choose_segment_minutes), style = MaterialTheme.typography.bodyMedium)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Only 2, 5 and 10 are offered; a stored segmentMinutes outside these leaves
                    // no chip selected.
                    listOf(2, 5, 10).forEach { minutes ->
                        val onSelect = remember(viewModel, minutes) {
                            selectionAction(
                                viewModel,
                                AudioSettingOption.SegmentMinutes,
                                minutes
                            )
                        }

                        FilterChip(
                            selected = (settings.segmentMinutes == minutes),
                            onClick = onSelect,
                            label = { Text(text = minutes.toString()) }
                        )
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.segment_auto_warning),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
