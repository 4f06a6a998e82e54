/*
 * Exercises DriveClient as a profile-installer diagnostics sink, reading its log lines back
 * through Robolectric's ShadowLog, and as a SupportSQLiteOpenHelper factory, opening a real SQLite
 * file under the test application context.
 */
package app.destination.gdrive

import android.util.Log
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.test.core.app.ApplicationProvider
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** DriveClient's other roles: profile-installer diagnostics and the SQLite open-helper factory. */
@RunWith(RobolectricTestRunner::class)
class DriveClientTest {
    @Test fun diagnosticsLogUnlessKindFour() {
        // Result 7 must be logged as RESULT_IO_EXCEPTION at ERROR, with the exception attached as
        // the throwable.
        DriveClient().onResultReceived(7, IOException("x"))
        // Built with 4, the client logs nothing, so only two entries are expected.
        DriveClient(4).onResultReceived(1, null)
        // Diagnostic 5 is logged at DEBUG with no throwable.
        DriveClient().onDiagnosticReceived(5, null)
        val logs = ShadowLog.getLogsForTag("ProfileInstaller")
        assertEquals(listOf("RESULT_IO_EXCEPTION" to Log.ERROR, "DIAGNOSTIC_PROFILE_IS_COMPRESSED" to Log.DEBUG), logs.map { it.msg to it.type })
        assertTrue(logs[0].throwable is IOException)
    }

    @Test fun factoryOpensDatabase() {
        val callback = object : SupportSQLiteOpenHelper.Callback(1) {
            override fun onCreate(db: SupportSQLiteDatabase) = db.execSQL("CREATE TABLE t (x INTEGER)")
            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
        val config = SupportSQLiteOpenHelper.Configuration.builder(ApplicationProvider.getApplicationContext())
            .name("roles.db").callback(callback).build()
        // Opening writableDatabase runs the callback's onCreate, which makes table t; the insert
        // and a count of 1 show the callback ran.
        val db = DriveClient().create(config).writableDatabase
        db.execSQL("INSERT INTO t VALUES (1)")
        db.query("SELECT COUNT(*) FROM t").use { it.moveToFirst(); assertEquals(1, it.getInt(0)) }
    }
}
