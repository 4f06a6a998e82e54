/*
 * Reads the current store state once in the owner's scope and then emits its value, returns or
 * throws. After a Ready state it forwards later cache states until the cache reports Idle.
 */
package app.datastore.state

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.withContext

internal class StoreStateLoader(private val owner: StoreOwner) {

    suspend fun load(flow: FlowCollector<Any?>) {
        // readState runs in the owner's scope context, not in the caller's context.
        val first = withContext(owner.scope.coroutineContext) {
            readState(owner)
        }

        when (first) {
            is Ready -> {
                flow.emit(first.value)
            }
            is Idle -> return
            is Failed -> throw first.error
            is Closed -> throw IllegalStateException(
                "This is a bug in DataStore. Please file a bug at: " +
                    "https://issuetracker.google.com/issues/new?component=907884&template=1466542"
            )
        }

        // Дальше идут обновления кэша: до финального состояния, без уже отданного значения.
        val wrapper = ResultUnwrapCollector(flow, stage = 0)
        // dropWhile compares by identity, so it skips only the exact state object already emitted,
        // and an equal but new object still passes. takeWhile ends collection at the first Idle.
        owner.stateCache.flow
            .takeWhile { it !is Idle }
            .dropWhile { it === first }
            .collect(wrapper)
    }
}
