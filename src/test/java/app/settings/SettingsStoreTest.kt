/*
 * Checks that each settings writer lands in DataStore and is read back through the repository flow
 * as AppSettings, and that missing or invalid stored values read as defaults. Every test clears
 * the preferences first, so each starts from an empty store whatever ran before.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import app.audio.AudioSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsStoreTest {
    private val keys = PreferenceKeys(RuntimeEnvironment.getApplication())
    /**
     * What an empty store must read as; the invalid-value test expects the same object.
     */
    private val defaults = AppSettings(AudioSource.AUTO, 16000, 1, 5, null, false, true, null, "Meeting Capture", null)

    /**
     * updateSettings takes a function over the mutable preferences, so a lambda that clears them
     * empties the store.
     */
    private suspend fun reset() = keys.updateSettings { it: Any? -> (it as MutablePreferences).clear() }

    @Test
    fun eachWriterIsReadBackThroughRepository() = runBlocking {
        reset()
        // Eight writes, each with a value that differs from its default, so every write shows up
        // in the read-back.
        keys.updateSettings(SettingValueWriter(0, AudioSource.MIC))
        keys.updateSettings(IntegerSettingWriter(48000, 2))
        keys.updateSettings(IntegerSettingWriter(2, 1))
        keys.updateSettings(SettingValueWriter(1, 7))
        keys.updateSettings(IntegerSettingWriter(10, 0))
        keys.updateSettings(BooleanSettingWriter(0, true))
        keys.updateSettings(BooleanSettingWriter(1, false))
        keys.updateSettings(SettingsEffect("f1", 0, "Встречи"))
        assertEquals(AppSettings(AudioSource.MIC, 48000, 2, 10, 7, true, false, "f1", "Встречи", null), keys.repository.first())
        // Back to the system default device and no folder
        keys.updateSettings(SettingValueWriter(1, null))
        // The folder writer sets id and name together: a null id with the default name restores
        // the starting folder fields.
        keys.updateSettings(SettingsEffect(null, 0, "Meeting Capture"))
        assertEquals(AppSettings(AudioSource.MIC, 48000, 2, 10, null, true, false, null, "Meeting Capture", null), keys.repository.first())
    }

    @Test
    fun missingKeysGiveDefaults() = runBlocking {
        reset()
        assertEquals(defaults, keys.repository.first())
    }

    @Test
    fun unknownSourceAndNegativeDeviceReadAsDefaults() = runBlocking {
        reset()
        keys.updateSettings { it: Any? ->
            (it as MutablePreferences)[PreferenceKeys.audioSourceKey] = "LOUD"
            it[PreferenceKeys.preferredDeviceIdKey] = -5
        }
        // Both read as defaults: the unknown name as AUTO and the negative id as no device.
        assertEquals(defaults, keys.repository.first())
    }
}
