/*
 * Robolectric tests of how AccessibilityActionCompat prints and compares itself, and of
 * AccessibilityNodeInfoHelper handing its calls to the platform AccessibilityNodeInfo. Each case
 * builds its own actions or node, so the cases do not depend on one another.
 */
package accessibility

import android.graphics.Rect
import android.view.accessibility.AccessibilityNodeInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccessibilityActionCompatTest {
    @Test
    fun toStringNamesKnownActionOrFallsBackToLabel() {
        assertEquals("AccessibilityActionCompat: ACTION_SCROLL_FORWARD", AccessibilityActionCompat.SCROLL_FORWARD.toString())
        assertEquals("AccessibilityActionCompat: ACTION_SCROLL_UP", AccessibilityActionCompat.SCROLL_UP.toString())
        // The second argument 42 has no known action name, so toString falls back to the label
        // given at construction.
        assertEquals("AccessibilityActionCompat: Dismiss", AccessibilityActionCompat("Dismiss", 42).toString())
    }

    @Test
    fun equalityFollowsPlatformAction() {
        // Equality and hashCode follow only the second constructor argument: labels "a" and "b"
        // with 42 match, while 43 differs.
        assertEquals(AccessibilityActionCompat("a", 42), AccessibilityActionCompat("b", 42))
        assertEquals(AccessibilityActionCompat("a", 42).hashCode(), AccessibilityActionCompat("b", 42).hashCode())
        assertNotEquals(AccessibilityActionCompat("a", 42), AccessibilityActionCompat("a", 43))
    }

    @Test
    fun api34HelperForwardsToNode() {
        val node = AccessibilityNodeInfo()
        node.setBoundsInWindow(Rect(1, 2, 3, 4))
        node.containerTitle = "Заголовок"
        node.isAccessibilityDataSensitive = true
        // readBoundsInWindow fills the Rect passed in instead of returning one, hence the empty
        // Rect it must overwrite.
        val bounds = Rect()
        AccessibilityNodeInfoHelper.readBoundsInWindow(node, bounds)
        assertEquals(Rect(1, 2, 3, 4), bounds)
        assertEquals("Заголовок", AccessibilityNodeInfoHelper.getContainerTitle(node).toString())
        assertTrue(AccessibilityNodeInfoHelper.isDataSensitive(node))
        // assertSame requires the very platform constant, not an equal copy.
        assertSame(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION, AccessibilityNodeInfoHelper.getScrollInDirectionAction())
    }
}
