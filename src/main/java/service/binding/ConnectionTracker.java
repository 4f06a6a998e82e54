/*
 * Thin wrapper over Context service binding. bind declines packages marked as stopped and then
 * calls bindService, using the Executor overload when an executor is supplied. unbind ignores the
 * three listed exceptions that unbindService may throw.
 */
package service.binding;

import android.content.ServiceConnection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.Executor;

public final class ConnectionTracker {
    public static volatile ConnectionTracker instance;
    public static final Object lock = new Object();

    public final void unbind(Context ctx, ServiceConnection conn) {
        try {
            // Ignoring these exceptions lets unbind be called again, or on a connection that was
            // never bound, without crashing.
            ctx.unbindService(conn);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
        }
    }

    public final boolean bind(Context ctx, String key, Intent intent, ServiceConnection conn, Executor executor) {
        // An intent with no explicit component skips the stopped-package check and goes straight
        // to bindService.
        ComponentName cn = intent.getComponent();
        if (cn != null) {
            String packageName = cn.getPackageName();
            // If the package is not installed, NameNotFoundException is ignored and the bind is
            // still attempted.
            try {
                PackageManager pm = ctx.getApplicationContext().getPackageManager();
                // refuse to bind to a package that is in the stopped state
                if ((pm.getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        // Both overloads get the same flag value, 4225. The returned boolean is bindService's own
        // result.
        return executor != null ? ctx.bindService(intent, 4225, executor, conn) : ctx.bindService(intent, conn, 4225);
    }
}
