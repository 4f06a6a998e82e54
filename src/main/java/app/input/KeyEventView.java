package app.input;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import androidx.compose.ui.Modifier;

import android.view.KeyEvent;

/**
 * Each forwarded call wraps the event in a new WrappedKeyEvent.
 */
public final class KeyEventView extends Modifier.Node implements KeyHandler {
    public Function1 onKeyDownListener;
    public Lambda onKeyUpListener;

    @Override
    public final boolean onKeyUp(KeyEvent event) {
        Lambda listener = this.onKeyUpListener;
        if (listener != null) {
            // The up listener is stored as a Lambda but must also be a Function1 that
            // returns a Boolean, or this cast fails.
            return ((Boolean) ((Function1) listener).invoke(new WrappedKeyEvent(event))).booleanValue();
        }
        // With no listener set, the event is reported as not handled.
        return false;
    }

    @Override
    public final boolean onKeyDown(KeyEvent event) {
        Function1 listener = this.onKeyDownListener;
        if (listener != null) {
            return ((Boolean) listener.invoke(new WrappedKeyEvent(event))).booleanValue();
        }
        return false;
    }
}
