package app.settings;

import C2.j_2;

import o2.n_2;

/**
 * Constructor order is (value, kind), the reverse of BooleanSettingWriter. Values are stored
 * unchecked.
 */
public final class IntegerSettingWriter implements B2.c_2 {
    public final int kind;
    public final int value;

    public IntegerSettingWriter(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object l(Object obj) {
        // Kind 0 is segment minutes and 1 is channels. Any other kind writes the sample rate.
        switch (this.kind) {
            case 0:
                f1.b_2 prefs = (f1.b_2) obj;
                j_2.e(prefs, "it");
                prefs.d(PreferenceKeys.segmentMinutesKey, Integer.valueOf(this.value));
                break;
            case 1:
                f1.b_2 channelPrefs = (f1.b_2) obj;
                j_2.e(channelPrefs, "it");
                channelPrefs.d(PreferenceKeys.channelsKey, Integer.valueOf(this.value));
                break;
            default:
                f1.b_2 ratePrefs = (f1.b_2) obj;
                j_2.e(ratePrefs, "it");
                ratePrefs.d(PreferenceKeys.sampleRateKey, Integer.valueOf(this.value));
                break;
        }
        return n_2.a;
    }
}
