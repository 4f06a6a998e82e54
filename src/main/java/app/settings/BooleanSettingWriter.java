package app.settings;

import C2.j_2;

import o2.n_2;

/**
 * Writes one boolean preference. Kind 0 is upload enabled, and any other kind is unmetered-only.
 */
public final class BooleanSettingWriter implements B2.c_2 {
    public final int kind;
    public final boolean value;

    public BooleanSettingWriter(int kind, boolean value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object l(Object obj) {
        // Every kind other than 0 falls to the unmetered-only key.
        switch (this.kind) {
            case 0:
                f1.b_2 prefs = (f1.b_2) obj;
                j_2.e(prefs, "it");
                prefs.d(PreferenceKeys.uploadEnabledKey, Boolean.valueOf(this.value));
                break;
            default:
                f1.b_2 otherPrefs = (f1.b_2) obj;
                j_2.e(otherPrefs, "it");
                otherPrefs.d(PreferenceKeys.unmeteredOnlyKey, Boolean.valueOf(this.value));
                break;
        }
        return n_2.a;
    }
}
