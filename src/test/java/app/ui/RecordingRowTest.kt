package app.ui

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.meeting.data.MeetingEntity
import app.meeting.data.MeetingWithSegments
import app.meeting.data.SegmentEntity
import app.meeting.model.StopReason
import app.meeting.viewmodel.MainViewModel
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class RecordingRowTest {
    private val compose = createComposeRule()

    // The test activity of ui-test-manifest is not in the app's manifest.
    @get:Rule val rules: RuleChain = RuleChain.outerRule { base, _ ->
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        base
    }.around(compose)

    @Test
    fun deleteAndRenameDialogsOpenAndClose() {
        val at = Calendar.getInstance().apply { set(2026, 11, 16, 10, 5) }.timeInMillis
        val meeting = MeetingEntity("m1", "Планёрка", at, at, 3_725_000, StopReason.LOCAL, "RETRO", "MIC", 16000, 1, 16,
            5_767_168, "/nowhere", "[]", "{}", "[]", at, at)
        val segments = listOf(0, 1).map { SegmentEntity(meetingId = "m1", index = it, fileName = "seg-00$it.wav", startOffsetMs = it * 300_000L,
            durationMs = if (it == 0) 300_000 else 125_000, bytes = 1) }
        val vm = MainViewModel(ApplicationProvider.getApplicationContext())
        compose.setContent { recordingRow(vm, listOf(MeetingWithSegments(meeting, segments))) }
        compose.onNodeWithText("Удалить").performClick()
        compose.onNodeWithText("Удалить «Планёрка»?").assertExists()
        compose.onNodeWithText("Отмена").performClick()
        compose.onNodeWithText("Удалить «Планёрка»?").assertDoesNotExist()
        compose.onNodeWithText("Переименовать").performClick()
        compose.onNodeWithText("Сохранить").assertExists()
        compose.onNodeWithText("Отмена").performClick()
        compose.onNodeWithText("Сохранить").assertDoesNotExist()
    }
}
