/*
 * Holds the preferences DataStore named "settings". It is created through the preferencesDataStore
 * property delegate with no migrations and a coroutine scope on the IO dispatcher under a
 * SupervisorJob. getDataStore is the single accessor in the shown code and returns whatever the
 * delegate's getValue yields for the given context.
 */
package app.settings;

import androidx.datastore.core.DataMigration;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;
import androidx.datastore.preferences.core.Preferences;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import android.content.Context;

import java.util.List;

public abstract class SettingsStore {
    /**
     * Property metadata for the delegate, since getValue needs a KProperty. Index 0 is the only
     * entry.
     */
    public static final KProperty[] delegates;
    public static final ReadOnlyProperty<Context, DataStore<Preferences>> dataStoreDelegate;

    static {
        PropertyReference1Impl dataStoreProperty = new PropertyReference1Impl(SettingsStore.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1);
        delegates = new KProperty[]{Reflection.property1(dataStoreProperty)};
        // Returns an empty list, so the store runs no migrations when it first opens.
        Function1<Context, List<DataMigration<Preferences>>> migrationsProvider = context -> CollectionsKt.emptyList();
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        // The SupervisorJob keeps a failing child coroutine in this scope from cancelling the
        // scope and its other children.
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        // The null second argument means no corruption handler is installed for the "settings"
        // file.
        dataStoreDelegate = PreferenceDataStoreDelegateKt.preferencesDataStore("settings", null, migrationsProvider, CoroutineScopeKt.CoroutineScope(dispatcher.plus(job)));
    }

    /**
     * The delegate's getValue does the double-checked lazy creation: the second check under its
     * lock stops two threads from building two stores over one file.
     */
    public static final DataStore<Preferences> getDataStore(Context context) {
        ReadOnlyProperty<Context, DataStore<Preferences>> delegate = dataStoreDelegate;
        KProperty property = delegates[0];
        Intrinsics.checkNotNullParameter(property, "property");
        // Created once, on first use, over the application context (the file is "settings").
        return delegate.getValue(context, property);
    }
}
