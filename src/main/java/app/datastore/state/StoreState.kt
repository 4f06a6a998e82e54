package app.datastore.state

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

// Замена внутренних классов DataStore (State, DataStoreInMemoryCache, DataStoreImpl.readState):
// они не публичны, здесь только то, что зовут StoreStateLoader и ResultUnwrapCollector.
internal sealed class StoreState
internal class Ready(val value: Any?) : StoreState()
internal class Failed(val error: Throwable) : StoreState()
internal object Idle : StoreState()
internal object Closed : StoreState()

internal class StateCache(initial: StoreState = Closed) {
    val flow = MutableStateFlow(initial)
}

internal class StoreOwner(val scope: CoroutineScope, val stateCache: StateCache)

internal fun readState(owner: StoreOwner): StoreState = owner.stateCache.flow.value

// Поток настроек: значения исходного потока идут через ResultUnwrapCollector с режимом stage.
internal class MappedFlow<T>(private val stage: Int, private val upstream: Flow<*>) : Flow<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<T>) =
        upstream.collect(ResultUnwrapCollector(collector as FlowCollector<Any?>, stage))
}
