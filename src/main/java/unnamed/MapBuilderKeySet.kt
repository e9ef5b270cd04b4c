/*
 * Live view of a MutableMapBuilder's keys: size, lookups, removals and clearing all go straight to
 * the builder.
 */
package unnamed

internal class MapBuilderKeySet<K, V>(private val builder: MutableMapBuilder<K, V>) : SizedSet<K>(), MutableSet<K> {
    override val size: Int get() = builder.size

    override fun contains(element: K): Boolean = builder.containsKey(element)

    override fun add(element: K): Boolean {
        // There is no value to pair with a new key, so adding always throws.
        throw UnsupportedOperationException()
    }

    override fun remove(element: K): Boolean =
        if (element in builder) {
            builder.remove(element)
            true
        } else {
            false
        }

    override fun clear() {
        builder.clear()
    }

    override fun iterator(): MutableIterator<K> = MapBuilderKeyIterator(builder)
}
