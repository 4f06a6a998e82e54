package app.ui

import android.app.LocaleManager
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnySibling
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
import ru.itrecorder.meetingcapture.MainActivity
import ru.itrecorder.meetingcapture.MeetingCaptureApp

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val app get() = ApplicationProvider.getApplicationContext<MeetingCaptureApp>()
    private fun saved() = runBlocking { app.appComponent().preferenceKeys.repository.first() }

    @Before fun openSettings() {
        rule.onNodeWithText("Настройки").performClick()
    }

    @After fun grantAgain() { Identity.stubAnswer = StubAnswer.TOKEN }

    /** Радиокнопка или переключатель рядом с подписью. */
    private fun control(label: String, matcher: SemanticsMatcher) =
        rule.onNode(matcher and hasAnySibling(hasText(label))).performScrollTo()

    private fun chip(label: String) = rule.onNode(hasText(label) and isSelectable()).performScrollTo()

    @Test fun eachControlSavesAndShowsSelected() {
        control("MIC", isSelectable()).performClick()
        chip("48000").performClick()
        chip("Стерео").performClick()
        chip("10").performClick()
        control("Загружать записи на Диск", isToggleable()).performClick()
        control("Только по Wi-Fi", isToggleable()).performClick()
        rule.waitUntil(5_000) { saved().segmentMinutes == 10 && !saved().uploadOnUnmeteredOnly }
        val s = saved()
        assertEquals(AudioSource.MIC, s.audioSource)
        assertEquals(48000, s.sampleRate)
        assertEquals(2, s.channels)
        assertEquals(true, s.uploadEnabled)
        control("MIC", isSelectable()).assertIsSelected()
        chip("48000").assertIsSelected()
        chip("Стерео").assertIsSelected()
        chip("10").assertIsSelected()
        control("Загружать записи на Диск", isToggleable()).assertIsOn()
        control("По умолчанию (системный)", isSelectable()).assertIsSelected()
    }

    @Test fun consentNeededGivesNoTokenAndDriveSectionShowsIt() {
        rule.onNodeWithText("Google Диск подключён").performScrollTo()
        Identity.stubAnswer = StubAnswer.CONSENT
        rule.onNodeWithText("Назад").performClick()
        rule.onNodeWithText("Настройки").performClick()
        rule.onNodeWithText("Google Диск не подключён: нужно разрешение").performScrollTo().assertExists()
    }

    @Test fun languageChoiceSetsAppLocale() {
        rule.onNodeWithText("English").performScrollTo().performClick()
        val locales = app.getSystemService(LocaleManager::class.java)!!.applicationLocales
        assertEquals("en", locales.toLanguageTags())
    }
}
