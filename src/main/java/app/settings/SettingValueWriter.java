/*
 * Edit callback for the preferences DataStore. Its value field holds either an AudioSource or a
 * nullable Integer device id, chosen by kind, and invoke writes that value into the given
 * MutablePreferences.
 */
package app.settings;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.audio.AudioSource;

public final class SettingValueWriter implements Function1 {
    public final int kind;
    public final Object value;

    public SettingValueWriter(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                MutablePreferences prefs = (MutablePreferences) obj;
                Intrinsics.checkNotNullParameter(prefs, "it");
                // The enum is stored by name(), so renaming a constant changes what gets written.
                // A value that is not an AudioSource throws ClassCastException at this cast.
                prefs.set(PreferenceKeys.audioSourceKey, ((AudioSource) this.value).name());
                break;
            default:
                MutablePreferences devicePrefs = (MutablePreferences) obj;
                Intrinsics.checkNotNullParameter(devicePrefs, "it");
                // Any kind other than 0 treats value as an Integer. For example, null stores -1
                // and 3 stores 3.
                Integer deviceId = (Integer) this.value;
                // -1 stands for "no preferred device"
                devicePrefs.set(PreferenceKeys.preferredDeviceIdKey, Integer.valueOf(deviceId != null ? deviceId.intValue() : -1));
                break;
        }
        return Unit.INSTANCE;
    }
}
