/*
 * Checks ConnectionTracker against Robolectric's application shadow. A bind to another package's
 * component succeeds and registers the connection. A bind to a package flagged as stopped is
 * refused and logged under the ConnectionTracker tag. Unbind calls must not throw even when the
 * framework does.
 */
package service.binding

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.IBinder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ConnectionTrackerTest {
    /**
     * A connection with empty callbacks. The test only checks how it is registered and released.
     */
    private val conn = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}
        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    @Test
    fun bindsRefusesStoppedPackageAndUnbindsTwice() {
        val app = RuntimeEnvironment.getApplication()
        val tracker = ConnectionTracker()
        assertTrue(tracker.bind(app, "k", Intent().setComponent(ComponentName("com.example.other", "Svc")), conn, null))
        assertEquals(listOf(conn), shadowOf(app).boundServiceConnections)

        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.stopped"
            // 1 shl 21 is ApplicationInfo.FLAG_STOPPED.
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.stopped"; flags = 1 shl 21 }
        })
        assertFalse(tracker.bind(app, "k", Intent().setComponent(ComponentName("com.example.stopped", "Svc")), conn, null))
        assertTrue(ShadowLog.getLogsForTag("ConnectionTracker").isNotEmpty())

        // From here on, every unbindService call throws IllegalArgumentException. The two calls
        // have no assertion, so the test passes only if unbind does not let the exception escape.
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true)
        tracker.unbind(app, conn)
        tracker.unbind(app, conn)
    }
}
