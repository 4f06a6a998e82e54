package app.input

import android.view.KeyEvent

/** A key-input node (Compose's own methods have mangled names). */
interface KeyHandler {
    fun onKeyDown(event: KeyEvent): Boolean
    fun onKeyUp(event: KeyEvent): Boolean
}
