package unnamed

class ValueStore {

    private val entries: MutableMap<oob, MutableMap<Key<*>, Any?>> = vt2.a(16)

    // Must only be called with the same type parameter for a given descriptor/key combination.
    @Suppress("UNCHECKED_CAST")
    operator fun <T : Any> get(descriptor: oob, key: Key<T>): T? {
        return entries[descriptor]?.get(key) as T?
    }

    /**
     * Stored values are never null, so a null from get means absent and triggers defaultValue.
     */
    inline fun <T : Any> getOrPut(
        descriptor: oob, key: Key<T>, defaultValue: () -> T
    ): T = get(descriptor, key) ?: defaultValue().also { put(descriptor, key, it) }

    // Must only be called with the same type parameter for a given descriptor/key combination.
    fun <T : Any> put(descriptor: oob, key: Key<T>, value: T) {
        // Each descriptor's inner map is created on its first put.
        entries
            .getOrPut(descriptor) { vt2.a(2) }
            .put(key, value)
    }

    class Key<T>
}
