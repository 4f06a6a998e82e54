/*
 * Turns an accessibility action id into a printable name that always starts with "ACTION_". Ids
 * equal to one of the listed platform resource ids get a fixed name. Any other id that is a single
 * set bit from 1 to 2097152 is named by that bit's position in bitNames. Everything else becomes
 * "ACTION_UNKNOWN".
 */
package accessibility

/** Symbolic names of accessibility action ids, as the library prints them. */
object ActionNames {
    // Ids 1 to 2097152 are single bits, in this order
    private val bitNames = listOf(
        "FOCUS", "CLEAR_FOCUS", "SELECT", "CLEAR_SELECTION", "CLICK", "LONG_CLICK",
        "ACCESSIBILITY_FOCUS", "CLEAR_ACCESSIBILITY_FOCUS", "NEXT_AT_MOVEMENT_GRANULARITY",
        "PREVIOUS_AT_MOVEMENT_GRANULARITY", "NEXT_HTML_ELEMENT", "PREVIOUS_HTML_ELEMENT",
        "SCROLL_FORWARD", "SCROLL_BACKWARD", "COPY", "PASTE", "CUT", "SET_SELECTION", "EXPAND",
        "COLLAPSE", "DISMISS", "SET_TEXT",
    )

    @JvmStatic
    fun nameOf(id: Int): String = "ACTION_" + when (id) {
        // The branches are tried from top to bottom before the else. If an id matches a resource
        // id here, it never reaches the bit lookup.
        android.R.id.accessibilityActionShowOnScreen -> "SHOW_ON_SCREEN"
        android.R.id.accessibilityActionScrollToPosition -> "SCROLL_TO_POSITION"
        android.R.id.accessibilityActionScrollUp -> "SCROLL_UP"
        android.R.id.accessibilityActionScrollLeft -> "SCROLL_LEFT"
        android.R.id.accessibilityActionScrollDown -> "SCROLL_DOWN"
        android.R.id.accessibilityActionScrollRight -> "SCROLL_RIGHT"
        android.R.id.accessibilityActionPageUp -> "PAGE_UP"
        android.R.id.accessibilityActionPageDown -> "PAGE_DOWN"
        android.R.id.accessibilityActionPageLeft -> "PAGE_LEFT"
        android.R.id.accessibilityActionPageRight -> "PAGE_RIGHT"
        android.R.id.accessibilityActionContextClick -> "CONTEXT_CLICK"
        android.R.id.accessibilityActionSetProgress -> "SET_PROGRESS"
        android.R.id.accessibilityActionMoveWindow -> "MOVE_WINDOW"
        android.R.id.accessibilityActionShowTooltip -> "SHOW_TOOLTIP"
        android.R.id.accessibilityActionHideTooltip -> "HIDE_TOOLTIP"
        android.R.id.accessibilityActionPressAndHold -> "PRESS_AND_HOLD"
        android.R.id.accessibilityActionImeEnter -> "IME_ENTER"
        android.R.id.accessibilityActionDragStart -> "DRAG_START"
        android.R.id.accessibilityActionDragDrop -> "DRAG_DROP"
        android.R.id.accessibilityActionDragCancel -> "DRAG_CANCEL"
        android.R.id.accessibilityActionShowTextSuggestions -> "SHOW_TEXT_SUGGESTIONS"
        android.R.id.accessibilityActionScrollInDirection -> "SCROLL_IN_DIRECTION"
        else -> if (id in 1..2097152 && Integer.bitCount(id) == 1) bitNames[Integer.numberOfTrailingZeros(id)] else "UNKNOWN"
    }
}
