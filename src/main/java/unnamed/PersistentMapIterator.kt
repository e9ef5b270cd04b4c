package unnamed

/** Iterates over the entries stored in a [TrieNode]. */
class PersistentMapIterator<K, V>(node: TrieNode<K, V>) : TrieIterator<K, V, Map.Entry<K, V>>(node, Array(8) { TrieStepperImpl<K, V>() })
