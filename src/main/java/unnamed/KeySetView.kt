/*
 * Presents the keys of a MapBuilder as a mutable set. Reads and removals go straight to the
 * backing map, so changes through either side are seen by the other. Adding through the view is
 * not supported.
 */
package unnamed

internal class KeySetView<E>(
    private val backing: MapBuilder<E, *>
) : SizedSet<E>(), MutableSet<E> {

    /**
     * This view cannot insert keys: both add and addAll throw UnsupportedOperationException.
     */
    override fun add(element: E) = throw UnsupportedOperationException()
    override fun addAll(elements: Collection<E>) = throw UnsupportedOperationException()
    override fun clear() = backing.clear()

    override fun contains(element: E): Boolean = backing.containsKey(element)
    override val size: Int get() = backing.size
    override fun isEmpty(): Boolean = backing.isEmpty()
    override fun iterator(): MutableIterator<E> = backing.keysIterator()
    override fun remove(element: E): Boolean = backing.removeKey(element)
    /**
     * checkIsMutable runs before the inherited bulk removal, so the check comes before any element
     * is removed; retainAll follows the same order.
     */
    override fun removeAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }
    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }
}
