/*
 * Two unrelated callbacks share this Function1, and kind picks between them. Kind 0 edits
 * preferences to set or clear the Drive folder id and to set the folder name. Any other kind is a
 * lifecycle resume effect that stores the current RECORD_AUDIO grant in a Compose state and
 * registers a pause handler that does nothing. What value and target hold depends on kind.
 */
package app.settings;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.compose.runtime.MutableState;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;

public final class SettingsEffect implements Function1 {
    public final int kind;
    public final Object value;
    public final Object target;

    /**
     * The argument order is value, kind, target. For kind 0, value is the nullable folder id and
     * target is the folder name; otherwise value is a Context and target is a MutableState.
     */
    public SettingsEffect(Object value, int kind, Object target) {
        this.kind = kind;
        this.value = value;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                MutablePreferences prefs = (MutablePreferences) obj;
                Intrinsics.checkNotNullParameter(prefs, "it");
                Preferences.Key<String> folderIdKey = PreferenceKeys.driveFolderIdKey;
                String folderId = (String) this.value;
                if (folderId == null) {
                    // no folder id: drop the stored entry
                    Intrinsics.checkNotNullParameter(folderIdKey, "key");
                    prefs.remove(folderIdKey);
                } else {
                    prefs.set(folderIdKey, folderId);
                }
                // The name is written in both branches, so clearing the id still leaves a folder
                // name stored.
                prefs.set(PreferenceKeys.driveFolderNameKey, (String) this.target);
                return Unit.INSTANCE;
            default:
                // The state is true when RECORD_AUDIO is granted.
                Intrinsics.checkNotNullParameter((LifecycleResumePauseEffectScope) obj, "$this$LifecycleResumeEffect");
                ((MutableState) this.target).setValue(Boolean.valueOf(ContextCompat.checkSelfPermission((Context) this.value, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED));
                // The LifecycleResumeEffect block must end by returning the result of
                // onPauseOrDispose. The action registered here does nothing on pause or dispose.
                return ((LifecycleResumePauseEffectScope) obj).onPauseOrDispose(owner -> Unit.INSTANCE);
        }
    }
}
