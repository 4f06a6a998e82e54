/*
 * Checks that KeyCode's constants equal Compose Key codes, and that KeyEventView passes native key
 * events to optional down and up listeners, returning their answer.
 */
package app.input

import android.view.KeyEvent
import androidx.compose.ui.input.key.Key
import kotlin.jvm.internal.Lambda
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KeyCodeTest {
    @Test
    fun constantsAreComposeKeys() {
        // A Compose key code keeps the Android key code in the upper 32 bits: KEYCODE_ENTER 66
        // becomes 66 shl 32.
        assertEquals(66L shl 32, KeyCode.enter)
        assertEquals(Key.Enter.keyCode, KeyCode.enter)
        assertEquals(Key.Back.keyCode, KeyCode.back)
        assertEquals(Key.NumPadEnter.keyCode, KeyCode.numpadEnter)
        assertTrue(KeyCode.equalKeys(Key.Tab.keyCode, KeyCode.tab))
        assertFalse(KeyCode.equalKeys(KeyCode.pageUp, KeyCode.pageDown))
        // toString prints the code given to the constructor.
        assertEquals("Key code: 66", KeyCode(66).toString())
    }

    @Test
    fun keyEventViewForwardsToListeners() {
        val view = KeyEventView()
        val down = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)
        val up = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)
        // With no listener set both calls return false, leaving the event unhandled.
        assertFalse(view.onKeyDown(down))
        assertFalse(view.onKeyUp(up))

        val seen = mutableListOf<KeyEvent>()
        // Listeners take Any? and receive a WrappedKeyEvent whose nativeKeyEvent is the event
        // passed in.
        view.onKeyDownListener = { e: Any? -> seen += (e as WrappedKeyEvent).nativeKeyEvent; true }
        // The up listener is a Lambda subclass rather than a plain lambda; it must be called the
        // same way.
        view.onKeyUpListener = object : Lambda<Boolean>(1), (Any?) -> Boolean {
            override fun invoke(e: Any?): Boolean { seen += (e as WrappedKeyEvent).nativeKeyEvent; return true }
        }
        assertTrue(view.onKeyDown(down))
        assertTrue(view.onKeyUp(up))
        // The order shows each call reached its own listener.
        assertEquals(listOf(down, up), seen)
    }
}
