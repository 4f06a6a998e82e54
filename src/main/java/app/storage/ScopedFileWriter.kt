package app.storage

import V2.h_2
import V2.i_2
import V2.l_2
import V2.n_2

import app.serialization.DataSerializer

import java.io.RandomAccessFile

/**
 * Each write reopens the file; the target is overwritten in place rather than appended.
 */
class ScopedFileWriter(
    fileSystem: i_2,
    file: l_2,
) : ScopedFileAccess(
    fileSystem,
    file,
) {
    override suspend fun writeWith(value: Any?) {
        // Writes after the scope is closed throw IllegalStateException.
        check(!closeState.closed.get()) { "This scope has already been closed." }

        // Nested use closes the sink before the handle, even when serialization throws.
        h_2(true, RandomAccessFile(file.e(), "rw")).use { handle ->
            n_2(h_2.b(handle)).use { sink ->
                DataSerializer.b(value, sink)
                // Flush the handle before the buffered sink is closed
                handle.a()
            }
        }
    }
}
