package app.settings;

import A.v0_2;

import C2.j_2;
import C2.o_2;
import C2.v_2;

import E1.A_2;

import M2.F_2;
import M2.n0_2;
import M2.x_2;
import M2.y_2;

import android.content.Context;

import app.datastore.state.O_2;

import java.util.List;

import ru.itrecorder.meetingcapture.MeetingCaptureApp;

/**
 * Holds the process-wide preferences store. Its single delegate and coroutine scope are created
 * once in the static initializer.
 */
public abstract class SettingsStore {
    public static final I2.e_2[] delegates;
    public static final e1.b_2 dataStoreDelegate;

    static {
        o_2 dataStoreProperty = new o_2(SettingsStore.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;");
        v_2.a.getClass();
        delegates = new I2.e_2[]{dataStoreProperty};
        e1.a_2 migrationsProvider = e1.a_2.e;
        T2.c_2 dispatcher = F_2.b;
        n0_2 job = y_2.c();
        dispatcher.getClass();
        dataStoreDelegate = new e1.b_2(migrationsProvider, y_2.a(a.a_2.O(dispatcher, job)));
    }

    /**
     * Double-checked lazy creation. The unlocked first read avoids locking after the store exists.
     * The second check under the lock stops two threads from building two stores over one file.
     */
    public static final T1.i_2 getDataStore2(MeetingCaptureApp meetingCaptureApp) {
        e1.b_2 delegate = dataStoreDelegate;
        I2.e_2 property = delegates[0];
        delegate.getClass();
        j_2.e(property, "property");
        T1.i_2 dataStore = delegate.d;
        if (dataStore == null) {
            synchronized (delegate.c) {
                // created once, on first use
                if (delegate.d == null) {
                    // The application context keeps the store from holding a shorter-lived
                    // context. Migrations are produced only on this first creation.
                    Context applicationContext = meetingCaptureApp.getApplicationContext();
                    B2.c_2 produceMigrations = delegate.a;
                    j_2.d(applicationContext, "applicationContext");
                    List migrations = (List) produceMigrations.l(applicationContext);
                    x_2 scope = delegate.b;
                    v0_2 fileSource = new v0_2(applicationContext, 9, delegate);
                    j_2.e(migrations, "migrations");
                    d1.f_2 storage = new d1.f_2(V2.f_2.a, new C.a_2(17, fileSource));
                    D0.a_2 handler = new D0.a_2(24, false);
                    List initializers = A_2.V(new b1.d_2(migrations, null));
                    O_2 store = new O_2(storage, initializers, handler, scope);
                    T1.i_2 wrapped = new T1.i_2(store);
                    delegate.d = new T1.i_2(wrapped);
                }
                dataStore = delegate.d;
                j_2.b(dataStore);
            }
        }
        return dataStore;
    }
}
