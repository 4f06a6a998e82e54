package app.storage

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesSerializer

import okio.FileSystem
import okio.Path
import okio.buffer

/**
 * Each write reopens the file and empties it; the target is overwritten rather than appended.
 */
class ScopedFileWriter(
    fileSystem: FileSystem,
    file: Path,
) : ScopedFileAccess(
    fileSystem,
    file,
) {
    override suspend fun writeWith(value: Any?) {
        // Writes after the scope is closed throw IllegalStateException.
        check(!closeState.closed.get()) { "This scope has already been closed." }

        // Nested use closes the sink before the handle, even when serialization throws.
        fileSystem.openReadWrite(file).apply { resize(0L) }.use { handle ->
            handle.sink().buffer().use { sink ->
                PreferencesSerializer.writeTo(value as Preferences, sink)
                // Flush the handle before the buffered sink is closed
                handle.flush()
            }
        }
    }
}
