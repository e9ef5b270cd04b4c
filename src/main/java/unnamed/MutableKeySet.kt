/*
 * A mutable set view over the keys of a MutableEntryBuilder. Size, lookup, removal, iteration and
 * clearing all act on the builder, so changes show in both. Adding a key is unsupported.
 */
package unnamed

internal class MutableKeySet<K, V>(
    private val builder: MutableEntryBuilder<K, V>,
) : AbstractMutableSet<K>() {

    override val size: Int get() = builder.size

    override fun add(element: K): Boolean = throw UnsupportedOperationException()

    override fun iterator(): MutableIterator<K> = MutableKeyIterator(builder)

    override fun remove(element: K): Boolean {
        // Returns true only when the key was present before it was removed.
        return if (builder.containsKey(element)) {
            builder.remove(element)
            true
        } else {
            false
        }
    }

    override fun contains(element: K): Boolean = builder.containsKey(element)

    override fun clear() {
        builder.clear()
    }
}
