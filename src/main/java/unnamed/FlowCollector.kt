package unnamed

/**
 * Consumes the values emitted upstream.
 */
public fun interface ValueCollector<in T> {

    /**
     * Collects the value emitted by the upstream.
     */
    public suspend fun emit(value: T)
}
