package app.settings;

import C2.j_2;

import audio.AudioSource;

import o2.n_2;

/**
 * Kind 0 stores the audio source. Any other kind stores the preferred device id.
 */
public final class SettingValueWriter implements B2.c_2 {
    public final int kind;
    public final Object value;

    public SettingValueWriter(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object l(Object obj) {
        switch (this.kind) {
            case 0:
                f1.b_2 prefs = (f1.b_2) obj;
                j_2.e(prefs, "it");
                // Stored by constant name, so renaming an AudioSource constant orphans saved
                // values.
                prefs.d(PreferenceKeys.audioSourceKey, ((AudioSource) this.value).name());
                break;
            default:
                f1.b_2 devicePrefs = (f1.b_2) obj;
                j_2.e(devicePrefs, "it");
                // A real device id of -1 would be stored the same as null.
                Integer deviceId = (Integer) this.value;
                // -1 stands for "no preferred device"
                devicePrefs.d(PreferenceKeys.preferredDeviceIdKey, Integer.valueOf(deviceId != null ? deviceId.intValue() : -1));
                break;
        }
        return n_2.a;
    }
}
