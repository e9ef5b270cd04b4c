/*
 * A live set view over a MutableEntryBuilder's entries: size, clear, lookups and removals go
 * straight to the builder, and adding is rejected.
 */
package unnamed

internal class BuilderEntrySet<K, V>(private val builder: MutableEntryBuilder<K, V>) :
    AbstractEntrySet<MutableMap.MutableEntry<K, V>, K, V>() {

    override fun add(element: MutableMap.MutableEntry<K, V>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun containsEntry(element: Map.Entry<K, V>) =
        MapHelperInstance.containsEntry(builder, element)

    override fun removeEntry(element: Map.Entry<K, V>) =
        builder.remove(element.key, element.value)

    override fun clear() = builder.clear()

    override val size: Int
        get() = builder.size

    /**
     * Iteration is delegated to EntryIterator, built on this set's builder.
     */
    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> =
        EntryIterator(this.builder)
}
