package app.input;

import functions.UnaryFunction;

import runtime.LambdaBase;

import ui.NodeBase;

import android.view.KeyEvent;

/**
 * Each forwarded call wraps the event in a new WrappedKeyEvent.
 */
public final class KeyEventView extends NodeBase implements KeyHandler {
    public UnaryFunction onKeyDownListener;
    public LambdaBase onKeyUpListener;

    @Override
    public final boolean onKeyUp(KeyEvent event) {
        LambdaBase listener = this.onKeyUpListener;
        if (listener != null) {
            // The up listener is stored as a LambdaBase but must also be a UnaryFunction that
            // returns a Boolean, or this cast fails.
            return ((Boolean) ((UnaryFunction) listener).invoke(new WrappedKeyEvent(event))).booleanValue();
        }
        // With no listener set, the event is reported as not handled.
        return false;
    }

    @Override
    public final boolean onKeyDown(KeyEvent event) {
        UnaryFunction listener = this.onKeyDownListener;
        if (listener != null) {
            return ((Boolean) listener.invoke(new WrappedKeyEvent(event))).booleanValue();
        }
        return false;
    }
}
