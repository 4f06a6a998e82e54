/*
 * Function-reference adapter that lets a plain Function1 edit block be used where
 * PreferencesKt.edit expects a two-argument function. The wrapped Function1 is the receiver.
 */
package app.settings;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SuspendFunctionRef extends FunctionReferenceImpl implements Function2 {
    public final int kind;

    public SuspendFunctionRef(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 runs the receiver straight away on the MutablePreferences and ignores obj2, the
        // continuation, so this step never suspends.
        switch (this.kind) {
            case 0:
                MutablePreferences prefs = (MutablePreferences) obj;
                ((Function1) this.receiver).invoke(prefs);
                return Unit.INSTANCE;
            default:
                // Other kinds were Compose's private AndroidComposeView::onRequestFocusForOwner
                // reference, which cannot be called from here; this project creates only kind 0.
                throw new UnsupportedOperationException("kind " + this.kind);
        }
    }
}
