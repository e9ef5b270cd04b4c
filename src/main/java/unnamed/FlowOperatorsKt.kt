package unnamed

/**
 * Returns a flow of all elements from the given [Flow] with null values filtered out.
 */
public fun <T : Any> Flow<T?>.filterNotNull(): Flow<T> =
    object : Flow<T> {
        // Each collect collects the upstream again, so every collector gets its own filtering
        // pass.
        override suspend fun collect(collector: FlowCollector<T>) {
            this@filterNotNull.collect(FilterNotNullCollector(collector))
        }
    }

/**
 * Returns a flow that invokes the given [action] before each value of this flow is emitted downstream.
 */
public fun <T> Flow<T>.onEach(action: suspend (T) -> Unit): Flow<T> =
    object : Flow<T> {
        // action runs for each value before it reaches downstream, on every collection.
        override suspend fun collect(collector: FlowCollector<T>) {
            this@onEach.collect(OnEachCollector(collector, action))
        }
    }
