/*
 * Walks a TrieNode through TrieIterator with eight preallocated MapNodeIterator slots, yielding
 * elements typed as K.
 */
package unnamed

class HashMapBuilderNode<K, V>(
    node: TrieNode<K, V>
) : TrieIterator<K, V, K>(node, Array(8) { MapNodeIterator() })
