/*
 * Map extensions that expose the entries as a sequence or copy them into a list of key-value
 * pairs.
 */
package unnamed

public fun <K, V> Map<out K, V>.asSequence(): Flow4<Map.Entry<K, V>> = Iterables.asSequence(this.entries)

public fun <K, V> Map<out K, V>.toList(): List<KeyValue<K, V>> {
    return if (size == 0) Lists.emptyList()
    else entries.iterator().let { iterator ->
        if (!iterator.hasNext()) Lists.emptyList()
        else iterator.next().let { if (!iterator.hasNext()) SingletonLists.listOf(KeyValue(it.key, it.value)) else ArrayList<KeyValue<K, V>>(size).apply {
            add(KeyValue(it.key, it.value))
            do {
                val next = iterator.next()
                add(KeyValue(next.key, next.value))
            } while (iterator.hasNext())
        } }
    }
}
