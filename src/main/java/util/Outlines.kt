package util

import androidx.compose.ui.input.key.Key

/** Outlined helper of KeyCode's start: builds five keys and drops them. */
object Outlines {
    @JvmStatic
    fun createKeys(a: Int, b: Int, c: Int, d: Int, e: Int) {
        for (code in intArrayOf(a, b, c, d, e)) Key(code)
    }
}
