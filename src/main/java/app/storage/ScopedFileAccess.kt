package app.storage

import okio.FileSystem
import okio.Path
import java.util.concurrent.atomic.AtomicBoolean

// Замена OkioReadScope из DataStore (её флаг закрытия не публичен): файл, флаг закрытия и запись.
abstract class ScopedFileAccess(val fileSystem: FileSystem, val file: Path) {
    class CloseState {
        val closed = AtomicBoolean(false)
    }

    val closeState = CloseState()

    abstract suspend fun writeWith(value: Any?)

    fun close() = closeState.closed.set(true)
}
