/*
 * Exposes the values of a backing map as a mutable collection. Size, lookup, removal and clearing
 * go straight to the map, so a change made through either one shows in the other. Adding values is
 * rejected.
 */
package unnamed

/**
 * A mutable view of the values of a backing map; adding values is not supported.
 */
class MapValuesView2<V>(private val backing: zl7<*, V>) : f2<V>() {
    override val size: Int get() = backing.size

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun contains(element: V): Boolean = backing.containsValue(element)

    override fun iterator(): MutableIterator<V> = backing.Z()
    /**
     * Throws UnsupportedOperationException because a bare value has no key to be stored under in
     * the map.
     */
    override fun add(element: V): Boolean = throw UnsupportedOperationException()
    override fun addAll(elements: Collection<V>): Boolean = throw UnsupportedOperationException()

    override fun clear() = backing.clear()

    override fun remove(element: V): Boolean = backing.X(element)

    override fun removeAll(elements: Collection<V>): Boolean {
        backing.n()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<V>): Boolean {
        backing.n()
        return super.retainAll(elements)
    }

}
