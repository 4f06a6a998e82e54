/*
 * Drives MainActivity's main screen in Robolectric under the Russian locale and a tall screen,
 * checking what it shows, which intents it sends and what it changes in the database and on disk.
 * Finished meetings come from rows written through the app's own DAO plus small files in
 * recordings/done; a running recording comes from the state in RecordingStatusStore. Room and
 * DataStore finish on their own threads, so waits use waitFor, which sleeps in real time between
 * idle checks instead of trusting the virtual test clock.
 */
package app.ui

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import androidx.core.content.FileProvider
import app.meeting.data.MeetingEntity
import app.meeting.data.SegmentEntity
import app.meeting.model.StopReason
import app.recording.RecordingStatusStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import ru.itrecorder.meetingcapture.MainActivity
import ru.itrecorder.meetingcapture.MeetingCaptureApp
import ru.itrecorder.meetingcapture.service.RecordingService
import java.io.File

/** Waits in real time (Room and DataStore work on their own threads; the test clock is virtual). */
fun ComposeTestRule.waitFor(condition: () -> Boolean) {
    // Up to 50 rounds of 100 ms, about five seconds in all; waitForIdle after each sleep lets
    // Compose apply what background threads posted before the condition is checked.
    repeat(50) { Thread.sleep(100); waitForIdle(); if (condition()) return }
    throw AssertionError("условие не выполнено")
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru-h891dp")
class MainScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    /**
     * Getters, so each use fetches the application of the current test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<MeetingCaptureApp>()
    private val dao get() = app.component.recordingRepository.dao

    /** Встреча в done/ с двумя сегментами по 1 КБ. */
    private fun addMeeting(title: String = "Планёрка"): File {
        // FileProvider keeps each authority's root from the first test's files dir: forget it.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // Fixed id m1 and folder, which later tests read back by that id.
        val folder = File(app.filesDir, "recordings/done/m1").apply { mkdirs() }
        runBlocking {
            // Start and end are 3_725_000 ms apart, 1 h 2 min 5 s, shown as 01:02:05; 5 × 1024 ×
            // 1024 bytes show as 5 МБ and DAILY as Ежедневная встреча.
            dao.insertMeeting(MeetingEntity("m1", title, 1_700_000_000_000, 1_700_003_725_000, 3_725_000, StopReason.LOCAL,
                "DAILY", "AUTO", 16000, 1, 16, 5L * 1024 * 1024, folder.path, "[]", "{}", "[]", 1_700_000_000_000, 1_700_000_000_000))
            for (i in 0..1) {
                File(folder, "seg-00$i.wav").writeBytes(ByteArray(1024))
                // Segment i starts at i × 300_000 ms; the names match the files just written, so
                // opening and sharing find real files.
                dao.insertSegment(SegmentEntity(0, "m1", i, "seg-00$i.wav", i * 300_000L, 300_000, 1024))
            }
        }
        // The row is written off the UI, so wait until the list shows the title before returning.
        rule.waitFor { rule.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() }
        return folder
    }

    @Test fun mainScreenShows() {
        rule.onNodeWithText("Новая встреча").assertExists()
        rule.onNodeWithText("Начать запись").assertExists()
    }

    @Test fun startSendsStartIntentWithExtras() {
        // Granted before the click so the start path runs instead of a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        rule.onNodeWithText("Название встречи").performTextInput("Ретро спринта")
        // The type field shows Общая встреча; clicking it and then Ретроспектива must send the
        // type RETRO.
        rule.onNodeWithText("Общая встреча").performClick()
        rule.onNodeWithText("Ретроспектива").performClick()
        // The trailing comma leaves an empty name and " Боря" a leading space; only the two
        // trimmed names may reach the intent.
        rule.onNodeWithText("Участники (через запятую)").performTextInput("Аня, Боря,")
        rule.onNodeWithText("Начать запись").performClick()
        // Robolectric records started services instead of running them; nextStartedService takes
        // the next recorded one.
        val intent = shadowOf(app).nextStartedService
        assertEquals("ru.itrecorder.meetingcapture.START", intent.action)
        assertEquals("Ретро спринта", intent.getStringExtra("title"))
        assertEquals("RETRO", intent.getStringExtra("type"))
        assertEquals(arrayListOf("Аня", "Боря"), intent.getStringArrayListExtra("participants"))
    }

    @Test fun startWithoutMicrophoneAsksPermission() {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        rule.onNodeWithText("Начать запись").performClick()
        // With RECORD_AUDIO denied no service starts and the activity asks for the permission
        // instead.
        assertNull(shadowOf(app).nextStartedService)
        val asked = shadowOf(rule.activity).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.RECORD_AUDIO))
    }

    @Test fun runningRecordingShowsAndStopStopsIt() {
        // The store's state outlives a single test, so it is set active here and reset at the end
        // so later tests start idle.
        RecordingStatusStore.state.value = RecordingStatusStore.state.value.copy(active = true, meetingId = "m9", title = "Идёт запись")
        // Matched as a substring, since the title sits inside a longer line.
        rule.onNodeWithText("Идёт запись", substring = true).assertExists()
        rule.onNodeWithText("Остановить").performClick()
        val intent = shadowOf(app).nextStartedService
        // Stopping goes to the service as an intent with ACTION_STOP.
        assertEquals(RecordingService.ACTION_STOP, intent.action)
        RecordingStatusStore.state.value = RecordingStatusStore.state.value.copy(active = false)
    }

    @Test fun listShowsTitleDetailsAndSummary() {
        addMeeting()
        rule.onNodeWithText("Планёрка").assertExists()
        // Matched as a substring, so nothing else on the line matters.
        rule.onNodeWithText("01:02:05  ·  5 МБ  ·  Ежедневная встреча", substring = true).assertExists()
        // Two segment rows give Сегментов: 2.
        rule.onNodeWithText("Сегментов: 2", substring = true).assertExists()
    }

    @Test fun openViewsFirstSegment() {
        val player = ComponentName("player", "player.Play")
        shadowOf(app.packageManager).addActivityIfNotPresent(player)
        // A player activity accepting content: audio/wav, so the view intent can resolve to an
        // activity.
        shadowOf(app.packageManager).addIntentFilterForActivity(player, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("content"); addDataType("audio/wav") })
        addMeeting()
        rule.onNodeWithText("Открыть").performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("content", intent.data!!.scheme)
        // The first segment by index is opened through a content URI rather than a file path.
        assertTrue(intent.data!!.path!!.endsWith("seg-000.wav"))
    }

    @Test fun shareSendsAllSegments() {
        addMeeting()
        rule.onNodeWithText("Отправить").performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real send intent, which carries the URIs of both segments.
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        @Suppress("DEPRECATION") assertEquals(2, send.getParcelableArrayListExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.size)
    }

    @Test fun renameChangesTitle() {
        addMeeting()
        rule.onNodeWithText("Переименовать").performClick()
        // The field is found as the editable node holding the old title, since the title also
        // shows as plain text in the list.
        rule.onNode(hasSetTextAction() and hasText("Планёрка")).performTextReplacement("Итоги")
        rule.onNodeWithText("Сохранить").performClick()
        rule.waitFor { rule.onAllNodesWithText("Итоги").fetchSemanticsNodes().isNotEmpty() }
        // The new title must reach the database, not only the screen.
        assertEquals("Итоги", runBlocking { dao.getMeetingById("m1")?.title })
    }

    @Test fun deleteAsksThenRemovesMeetingAndFolder() {
        val folder = addMeeting()
        rule.onNodeWithText("Удалить").performClick()
        rule.onNodeWithText("Удалить «Планёрка»?").assertExists()
        // The first click only asks; the confirm button, also labelled Удалить, is the last such
        // node.
        rule.onAllNodesWithText("Удалить").onLast().performClick()
        // Deletion runs off the UI thread, so poll until the row is gone.
        rule.waitFor { runBlocking { dao.getMeetingById("m1") } == null }
        assertFalse(folder.exists())
        rule.onNodeWithText("Планёрка").assertDoesNotExist()
    }
}
