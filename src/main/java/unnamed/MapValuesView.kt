/*
 * Presents the values of the wrapped md9 as a collection whose size and membership checks query it
 * directly on each call.
 */
package unnamed

class MapValuesView<K, out V>(
  private val map: md9<K, V>,
) : s0<V>(), cu5<V> {
  override val size: Int get() = map.size
  override fun contains(element: @UnsafeVariance V): Boolean = map.containsValue(element)
  override fun iterator(): Iterator<V> = be9(map)
}
