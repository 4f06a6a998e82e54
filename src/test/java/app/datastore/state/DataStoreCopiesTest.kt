/*
 * Tests StoreStateLoader, which relays the values held in a StateCache flow until the state goes
 * idle and rethrows a stored failure, and ScopedFileWriter, which writes Preferences to a file and
 * refuses writes once closed. The loader tests set the cache's flow by hand and use yield loops on
 * the single runBlocking thread to let the launched loader run between changes.
 */
package app.datastore.state

import androidx.datastore.preferences.core.PreferencesSerializer
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.preferencesOf
import androidx.datastore.preferences.core.stringPreferencesKey
import app.storage.ScopedFileWriter
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import okio.FileSystem
import okio.Path.Companion.toOkioPath
import okio.buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class DataStoreCopiesTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun loaderEmitsFirstAndLaterValues() = runBlocking {
        // The owner gets the test's runBlocking scope, so the loader shares its one thread and
        // only advances when the test yields.
        val owner = StoreOwner(this, StateCache(Ready("p1")))
        val values = mutableListOf<Any?>()
        val job = launch { StoreStateLoader(owner).load(FlowCollector { values.add(it) }) }
        // Wait for the first value before setting p2; setting it earlier could let the loader skip
        // p1.
        while (values.size < 1) yield()
        owner.stateCache.flow.value = Ready("p2")
        while (values.size < 2) yield()
        // Idle ends the load, so join() returns, and Idle itself is not emitted, as the final list
        // shows.
        owner.stateCache.flow.value = Idle
        job.join()
        assertEquals(listOf("p1", "p2"), values)
    }

    @Test
    fun loaderRethrowsReadFailure() = runBlocking {
        val owner = StoreOwner(this, StateCache(Failed(IOException("диск"))))
        // A Failed state makes load throw the stored IOException, recognised here by its message.
        val error = runCatching { StoreStateLoader(owner).load(FlowCollector { }) }.exceptionOrNull()
        assertEquals("диск", error?.message)
    }

    @Test
    fun writeScopeWritesFileAndRefusesAfterClose() = runBlocking {
        val path = tmp.newFile("settings.preferences_pb").toOkioPath()
        val writer = ScopedFileWriter(FileSystem.SYSTEM, path)
        // A longer first write followed by a shorter one: the read-back must equal only the
        // second, so no bytes of the first may remain.
        writer.writeWith(preferencesOf(stringPreferencesKey("note") to "длинное значение"))
        val prefs = preferencesOf(intPreferencesKey("n") to 1)
        writer.writeWith(prefs)
        assertEquals(prefs, FileSystem.SYSTEM.source(path).buffer().use { PreferencesSerializer.readFrom(it) })
        writer.close()
        // writeWith suspends while assertThrows takes a plain lambda, hence the nested
        // runBlocking.
        assertThrows(IllegalStateException::class.java) { runBlocking { writer.writeWith(prefs) } }
        // Makes runBlocking return Unit rather than the exception assertThrows returns, as a JUnit
        // test method must.
        Unit
    }
}
