/*
 * Edit callback for the preferences DataStore that writes one int setting into the given
 * MutablePreferences and returns Unit. The kind field picks the key.
 */
package app.settings;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class IntegerSettingWriter implements Function1 {
    public final int kind;
    public final int value;

    /**
     * The argument order is value first, then kind, which is the reverse of BooleanSettingWriter.
     * Swapping them writes the wrong number or the wrong key.
     */
    public IntegerSettingWriter(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 writes segment_minutes, 1 writes channels, and every other value writes
        // sample_rate. For example, new IntegerSettingWriter(48000, 2) stores 48000 under
        // sample_rate.
        switch (this.kind) {
            case 0:
                MutablePreferences prefs = (MutablePreferences) obj;
                Intrinsics.checkNotNullParameter(prefs, "it");
                prefs.set(PreferenceKeys.segmentMinutesKey, Integer.valueOf(this.value));
                break;
            case 1:
                MutablePreferences channelPrefs = (MutablePreferences) obj;
                Intrinsics.checkNotNullParameter(channelPrefs, "it");
                channelPrefs.set(PreferenceKeys.channelsKey, Integer.valueOf(this.value));
                break;
            default:
                MutablePreferences ratePrefs = (MutablePreferences) obj;
                Intrinsics.checkNotNullParameter(ratePrefs, "it");
                ratePrefs.set(PreferenceKeys.sampleRateKey, Integer.valueOf(this.value));
                break;
        }
        return Unit.INSTANCE;
    }
}
