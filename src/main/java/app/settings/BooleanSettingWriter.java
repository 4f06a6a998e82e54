/*
 * Edit callback for the preferences DataStore. It writes one boolean setting into the
 * MutablePreferences it is given and returns Unit, and kind chooses the key.
 */
package app.settings;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BooleanSettingWriter implements Function1 {
    public final int kind;
    public final boolean value;

    public BooleanSettingWriter(int kind, boolean value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 writes upload_enabled. Every other kind value, not just 1, writes unmetered_only.
        switch (this.kind) {
            case 0:
                MutablePreferences prefs = (MutablePreferences) obj;
                Intrinsics.checkNotNullParameter(prefs, "it");
                prefs.set(PreferenceKeys.uploadEnabledKey, Boolean.valueOf(this.value));
                break;
            default:
                MutablePreferences otherPrefs = (MutablePreferences) obj;
                Intrinsics.checkNotNullParameter(otherPrefs, "it");
                otherPrefs.set(PreferenceKeys.unmeteredOnlyKey, Boolean.valueOf(this.value));
                break;
        }
        return Unit.INSTANCE;
    }
}
