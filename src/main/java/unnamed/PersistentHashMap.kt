/*
 * Wraps a TrieNode in a TrieIterator with eight new NodeIteratorImpl instances.
 */
package unnamed

class PersistentHashMap<K, V> (
    node: TrieNode<K, V>
) : TrieIterator<K, V, V>(
    node,
    Array(8) { NodeIteratorImpl() }
)
