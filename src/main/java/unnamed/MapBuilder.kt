/*
 * Implements a mutable map over a hash trie that can be turned into a PersistentHashMap. Each
 * mutation replaces node with the trie's result and passes the builder as mutator, so the trie can
 * record the previous value in operationResult. build caches its map until node is set to a
 * different instance. It also starts a new ownership token after each fresh build, so later edits
 * do not alter nodes the built map shares. Equality picks a value comparator that matches how the
 * other map stores its values.
 */
package unnamed

/**
 * Builder for a PersistentHashMap.
 */
internal class MapBuilder<K, V>(map: PersistentHashMap<K, V>) :
    AbstractMutableMap<K, V>(), PersistentMapBuilder<K, V> {

    /**
     * Only the size setter increments it, so an operation that leaves the size unchanged does not
     * count.
     */
    internal var modCount: Int = 0

    // Value reported back by the trie operations; put and remove return it.
    internal var operationResult: V? = null

    /**
     * Persistent map that this builder was created from or last built, or `null` if the node changed since then.
     */
    internal var persistentMap: PersistentHashMap<K, V>? = map
        private set

    /**
     * Replaced in build whenever a new map is created.
     */
    internal var ownership: Ownerships = Ownerships()
        private set

    internal var node: TrieNode<K, V> = map.node
        set(value) {
            // Assigning the same root instance keeps the cached map, so build can return it again.
            if (value !== field) {
                field = value
                persistentMap = null
            }
        }

    public override var size: Int = map.size
        set(value) {
            field = value
            modCount += 1
        }

    public override fun containsKey(key: K): Boolean {
        return node.containsKey(key.hashCode(), key, 0)
    }

    public override fun get(key: K): V? {
        return node.get(key.hashCode(), key, 0)
    }

    public override fun put(key: K, value: V): V? {
        // Reset first, so a stale result from an earlier call is never returned.
        operationResult = null
        node = node
            .put(key.hashCode(), key, value, 0, mutator = this)
        return operationResult
    }

    public override fun putAll(from: Map<out K, V>) {
        // An empty source returns early and leaves the size and modCount as they were.
        if (from.isEmpty()) return

        // A MapBuilder source is built first, which fixes its current contents as a map and renews
        // that builder's ownership token.
        @Suppress("UNCHECKED_CAST")
        val fromBuilder = from as? PersistentHashMap<K, V> ?: (from as? MapBuilder<K, V>)?.build()

        // Any other map goes through AbstractMutableMap.putAll, which calls put once per entry.
        if (fromBuilder == null) {
            super.putAll(from)
            return
        }

        val intersectionCounter = Counter()
        val oldSize = size
        node = node
            .mutablePutAll(fromBuilder.node, 0, intersectionCounter, mutator = this)
        // Keys present in both maps are counted once. For example, 3 existing entries plus 4
        // incoming with 2 shared keys gives 4 + 3 - 2 = 5.
        val newSize = fromBuilder.size + oldSize - intersectionCounter.count
        if (oldSize != newSize) {
            size = newSize
        }
    }

    public override fun remove(key: K): V? {
        operationResult = null
        // The trie returns null once it becomes empty, and the shared EMPTY node then takes its
        // place.
        @Suppress("UNCHECKED_CAST")
        node = node.remove(key.hashCode(), key, 0, mutator = this) ?: TrieNode.EMPTY as TrieNode<K, V>
        return operationResult
    }

    public override fun remove(key: K, value: V): Boolean {
        val oldSize = size
        @Suppress("UNCHECKED_CAST")
        node = node.remove(key.hashCode(), key, value, 0, mutator = this) ?: TrieNode.EMPTY as TrieNode<K, V>
        // Returns true only when the size changed during the call, meaning the key was present
        // with that value.
        return oldSize != size
    }

    public override fun clear() {
        @Suppress("UNCHECKED_CAST")
        node = TrieNode.EMPTY as TrieNode<K, V>
        size = 0
    }

    /**
     * Repeated calls with no structural change in between return the same instance.
     */
    public override fun build(): PersistentHashMap<K, V> {
        var map = persistentMap
        if (map == null) {
            map = PersistentHashMap(node, size)
            persistentMap = map
            // Further edits start with a new ownership token
            ownership = Ownerships()
        }
        return map
    }

    // Views
    public override val entries: MutableSet<MutableMap.MutableEntry<K, V>> get() = MutableEntrySet(this)
    public override val keys: MutableSet<K> get() = MapBuilderKeySet(this)
    public override val values: MutableCollection<V> get() = MapBuilderValues(this)

    public override fun equals(other: Any?): Boolean {
        if (other === this)
            return true

        if (other !is Map<*, *>)
            return false

        // A size mismatch decides inequality without walking either trie.
        if (size != other.size)
            return false

        return when (other) {
            is PersistentHashMap<*, *> -> node.equalsWith(other.node, MapValueEquality)
            is MapBuilder<*, *> -> node.equalsWith(other.node as TrieNode<Any, Any?>, BuilderValueEquality)
            is PersistentMap<*, *> -> node.equalsWith(other.hashMap.node as TrieNode<Any, Any?>, MapEntryEquality)
            is MutableEntryBuilder<*, *> -> node.equalsWith(other.builder().node as TrieNode<Any, Any?>, BuilderEntryEquality)
            else -> MapHelperInstance.equals(this, other)
        }
    }

    public override fun hashCode(): Int = MapHelperInstance.hashCode(this)
}
