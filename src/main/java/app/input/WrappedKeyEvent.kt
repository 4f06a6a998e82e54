package app.input

import android.view.KeyEvent

/** The boxed Compose KeyEvent handed to the listeners. */
class WrappedKeyEvent(val nativeKeyEvent: KeyEvent)
