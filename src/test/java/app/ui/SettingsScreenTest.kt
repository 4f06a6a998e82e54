/*
 * Drives the settings screen of MainActivity in Robolectric under the Russian locale and a fixed
 * 411×891 dp screen: each control must save to the preferences store and show the saved choice,
 * picking an input device must throw nothing on the main thread, a consent answer from sign-in
 * must show in the Drive section, and picking a language must switch the app locale. Before each
 * test one USB input device is added and the settings are opened from the main screen; after each,
 * the Identity stub answers with a token again.
 */
package app.ui

import android.app.LocaleManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.audio.AudioSource
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.StubAnswer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.AudioDeviceInfoBuilder
import ru.itrecorder.meetingcapture.MainActivity
import ru.itrecorder.meetingcapture.MeetingCaptureApp

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru-w411dp-h891dp")
class SettingsScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val app get() = ApplicationProvider.getApplicationContext<MeetingCaptureApp>()
    /**
     * Reads the stored settings rather than the screen, blocking until the first value.
     */
    private fun saved() = runBlocking { app.component.preferenceKeys.repository.first() }

    @Before fun openSettings() {
        // A USB microphone besides the system default (radio 5); the list is read when the settings open.
        shadowOf(app.getSystemService(AudioManager::class.java)).setInputDevices(listOf(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_USB_HEADSET).build()))
        rule.onNodeWithText("Настройки").performClick()
    }

    /**
     * Identity.stubAnswer outlives a single test, so a test that switches it to CONSENT would
     * leave later tests without a token.
     */
    @After fun grantAgain() { Identity.stubAnswer = StubAnswer.TOKEN }

    /** Радиокнопки по порядку: 0-3 источник звука, 4 системный микрофон, 5 USB. */
    private fun radio(i: Int) = rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton))[i].performScrollTo()
    /**
     * Matching selectable and toggleable nodes skips plain text with the same label.
     */
    private fun chip(label: String) = rule.onNode(hasText(label) and isSelectable()).performScrollTo()
    private fun switch(label: String) = rule.onNode(hasText(label) and isToggleable()).performScrollTo()

    @Test fun eachControlSavesAndShowsSelected() {
        // The saved source MIC shows which source radio(3) picks.
        radio(3).performClick()
        chip("48000").performClick()
        chip("Стерео").performClick()
        chip("10").performClick()
        switch("Загружать записи на Диск").performClick()
        switch("Только по Wi-Fi").performClick()
        // Waits on the last two changes; the asserts after it expect the earlier ones saved by
        // then.
        rule.waitFor { saved().segmentMinutes == 10 && !saved().uploadOnUnmeteredOnly }
        val s = saved()
        assertEquals(AudioSource.MIC, s.audioSource)
        assertEquals(48000, s.sampleRate)
        assertEquals(2, s.channels)
        assertEquals(true, s.uploadEnabled)
        radio(3).assertIsSelected()
        chip("48000").assertIsSelected()
        chip("Стерео").assertIsSelected()
        chip("10").assertIsSelected()
        switch("Загружать записи на Диск").assertIsOn()
        // Device choice untouched: the system microphone stays selected.
        radio(4).assertIsSelected()
    }

    @Test fun inputDeviceChoiceSavesWithNoErrorOnTheMainThread() {
        val errors = mutableListOf<Throwable>()
        val main = Thread.currentThread()
        val handler = main.uncaughtExceptionHandler
        // Errors on the main thread are collected instead of ending the run, so the last assert
        // can list them; the old handler comes back in finally.
        main.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> errors += e }
        try {
            radio(5).performClick()
            // USB stores a device id; the system microphone clears it back to null.
            rule.waitFor { saved().preferredDeviceId != null }
            radio(5).assertIsSelected()
            radio(4).performClick()
            rule.waitFor { saved().preferredDeviceId == null }
            radio(4).assertIsSelected()
        } finally {
            main.uncaughtExceptionHandler = handler
        }
        assertEquals(emptyList<Throwable>(), errors)
    }

    @Test fun consentNeededGivesNoTokenAndDriveSectionShowsIt() {
        // With the stub still answering with a token, the section first shows as connected.
        rule.onNodeWithText("Google Диск подключён").performScrollTo()
        // From here sign-in asks for consent; leaving and reopening the settings must show the
        // not-connected text.
        Identity.stubAnswer = StubAnswer.CONSENT
        rule.onNodeWithText("Назад").performScrollTo().performClick()
        rule.onNodeWithText("Настройки").performClick()
        rule.onNodeWithText("Google Диск не подключён: нужно разрешение").performScrollTo().assertExists()
    }

    @Test fun languageChoiceSetsAppLocaleAndTheScreensFollowIt() {
        val localeManager = app.getSystemService(LocaleManager::class.java)!!
        rule.onNodeWithText("English").performScrollTo().performClick()
        // The choice is applied through LocaleManager, read back as the tag "en".
        assertEquals("en", localeManager.applicationLocales.toLanguageTags())
        applyAppLocale("en")
        // performScrollTo fails on a missing node, so scrolling to each label asserts it exists in
        // the new language.
        listOf("Settings", "App language", "Google Drive", "Back").forEach { rule.onNodeWithText(it).performScrollTo() }
        rule.onNodeWithText("Russian").performScrollTo().performClick()
        assertEquals("ru", localeManager.applicationLocales.toLanguageTags())
        applyAppLocale("ru")
        listOf("Настройки", "Язык приложения", "Google Диск", "Назад").forEach { rule.onNodeWithText(it).performScrollTo() }
    }

    /** The system's part: the configuration takes the app's locale and the activity is recreated. */
    private fun applyAppLocale(tag: String) {
        // The qualifiers keep the class's screen size and change only the language.
        RuntimeEnvironment.setQualifiers("$tag-w411dp-h891dp")
        // Recreating rebuilds the UI with resources of the new configuration.
        rule.activityRule.scenario.recreate()
    }
}
