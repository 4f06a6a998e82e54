/*
 * Declares a DataStore key for each AppSettings field, exposes repository as a flow built from the
 * store's preferences flow, and applies edits through updateSettings. A caller hands
 * updateSettings one of the Function1 writers, such as BooleanSettingWriter, IntegerSettingWriter,
 * SettingValueWriter or SettingsEffect with kind 0. updateSettings wraps the writer in a
 * SuspendFunctionRef of kind 0 and passes it to PreferencesKt.edit. Both the constructor and
 * updateSettings obtain the store from SettingsStore.getDataStore.
 */
package app.settings;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.core.PreferencesKt;

import app.datastore.state.MappedFlow;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.Flow;

public final class PreferenceKeys {
    /**
     * These key names are the stored identifiers. Renaming one leaves any value saved under the
     * old name unread through these keys.
     */
    public static final Preferences.Key<String> audioSourceKey = PreferencesKeys.stringKey("audio_source");
    public static final Preferences.Key<Integer> sampleRateKey = PreferencesKeys.intKey("sample_rate");
    public static final Preferences.Key<Integer> channelsKey = PreferencesKeys.intKey("channels");
    public static final Preferences.Key<Integer> segmentMinutesKey = PreferencesKeys.intKey("segment_minutes");
    /**
     * Holds an int. SettingValueWriter writes -1 here when the device id is null.
     */
    public static final Preferences.Key<Integer> preferredDeviceIdKey = PreferencesKeys.intKey("preferred_device_id");
    public static final Preferences.Key<Boolean> uploadEnabledKey = PreferencesKeys.booleanKey("upload_enabled");
    public static final Preferences.Key<Boolean> unmeteredOnlyKey = PreferencesKeys.booleanKey("unmetered_only");
    public static final Preferences.Key<String> driveFolderIdKey = PreferencesKeys.stringKey("drive_folder_id");
    public static final Preferences.Key<String> driveFolderNameKey = PreferencesKeys.stringKey("drive_folder_name");
    public static final Preferences.Key<String> driveAccountEmailKey = PreferencesKeys.stringKey("drive_account_email");
    /**
     * Kept so that updateSettings can fetch the store again on each call.
     */
    public final Context app;
    public final Flow<AppSettings> repository;

    public PreferenceKeys(Context context) {
        this.app = context;
        Flow<Preferences> settingsFlow = SettingsStore.getDataStore(context).getData();
        this.repository = new MappedFlow<>(2, settingsFlow);
    }

    /**
     * Runs transform as one edit of the stored preferences. If the store suspends,
     * COROUTINE_SUSPENDED is passed up unchanged so the caller suspends too, and is resumed with
     * Unit (or the failure), not the edited preferences. Otherwise the edit finished and Unit is
     * returned.
     */
    public final Object updateSettings(Function1 transform, Continuation<? super Unit> continuation) {
        DataStore<Preferences> dataStore = SettingsStore.getDataStore(this.app);
        // Adapts the plain Function1 to the two-argument shape that edit expects. The final 0 is
        // the kind, which makes invoke run transform on the MutablePreferences and return Unit.
        // Any other kind throws.
        SuspendFunctionRef editRef = new SuspendFunctionRef(2, transform, Intrinsics.Kotlin.class, "suspendConversion0",
                "edit$suspendConversion0(Lkotlin/jvm/functions/Function1;Landroidx/datastore/preferences/core/MutablePreferences;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                0, 0);
        // edit resumes with the updated Preferences. This wrapper passes a failure through
        // unchanged but replaces any success value with Unit, and it reports the caller's
        // coroutine context.
        Continuation<Preferences> resumeWithUnit = new Continuation<Preferences>() {
            @Override public CoroutineContext getContext() { return continuation.getContext(); }
            @Override public void resumeWith(Object outcome) {
                continuation.resumeWith(outcome instanceof Result.Failure ? outcome : Unit.INSTANCE);
            }
        };
        Object result = PreferencesKt.edit(dataStore, editRef, resumeWithUnit);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        // Reached when edit finished without suspending. The Preferences it returned are dropped.
        return Unit.INSTANCE;
    }
}
