/*
 * Presents a map of ChainedValue wrappers as plain entries whose setValue writes the new value
 * back into that map.
 */
package unnamed

private class LinkedEntry<K, V>(
    private val map: MutableMap<K, ChainedValue<V>>,
    key: K,
    private var link: ChainedValue<V>,
) : SimpleEntry<K, V>(key, link.value), MutableMap.MutableEntry<K, V> {

    /**
     * Reads the current link, not the value passed to SimpleEntry at construction.
     */
    override val value: V get() = link.value

    override fun setValue(newValue: V): V {
        val old = link.value
        link = link.withValue(newValue)
        map[key] = link
        return old
    }
}
