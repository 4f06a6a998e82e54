package app.settings;

import C2.j_2;

import G.c0_2;

import android.content.Context;

import o2.n_2;

public final class SettingsEffect implements B2.c_2 {
    public final int kind;
    public final Object value;
    public final Object target;

    public SettingsEffect(Object value, int kind, Object target) {
        this.kind = kind;
        this.value = value;
        this.target = target;
    }

    @Override
    public final Object l(Object obj) {
        // Kind 0 saves the chosen Drive folder. Any other kind refreshes the microphone permission
        // state when the screen resumes.
        switch (this.kind) {
            case 0:
                f1.b_2 prefs = (f1.b_2) obj;
                j_2.e(prefs, "it");
                f1.d_2 folderIdKey = PreferenceKeys.driveFolderIdKey;
                String folderId = (String) this.value;
                if (folderId == null) {
                    // no folder id: drop the stored entry
                    j_2.e(folderIdKey, "key");
                    prefs.b();
                    prefs.a.remove(folderIdKey);
                } else {
                    prefs.d(folderIdKey, folderId);
                }
                // The folder name is written even when the id was removed.
                prefs.d(PreferenceKeys.driveFolderNameKey, (String) this.target);
                return n_2.a;
            default:
                // A result of 0 from the check counts as granted.
                j_2.e((m1.g_2) obj, "$this$LifecycleResumeEffect");
                ((c0_2) this.target).setValue(Boolean.valueOf(M1.f_2.q((Context) this.value, "android.permission.RECORD_AUDIO") == 0));
                return new e3.n_2();
        }
    }
}
