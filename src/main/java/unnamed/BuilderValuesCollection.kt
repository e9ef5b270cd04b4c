/*
 * Shows the builder's values as a collection backed by it: size, contains, clear and iteration go
 * to the builder, while add always throws UnsupportedOperationException.
 */
package unnamed

internal class BuilderValuesCollection<K, V>(private val builder: MutableEntryBuilder<K, V>) : AbstractMutableCollection<V>() {

	override fun clear() = builder.clear()

	override fun add(element: V): Boolean  = throw UnsupportedOperationException()

	override val size: Int get() = builder.size
	override fun contains(element: V): Boolean {
		return builder.containsValue(element)
	}

	override fun iterator(): MutableIterator<V> {
		return MapValueIterator(builder)
	}
}
