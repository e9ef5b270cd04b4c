/*
 * Presents a ShortArray as a fixed-size collection of UShort values, reinterpreting each element's
 * 16 bits on every read and write. Reads, writes, searches and iteration all work directly on the
 * backing storage, so the wrapper holds no other state.
 */
package unnamed

@JvmInline
value class UShortArray @PublishedApi internal constructor(
    @PublishedApi
    internal val storage: ShortArray,
) : Collection<UShort> {
    public constructor(size: Int) : this(ShortArray(size))

    public override val size: Int get() = storage.size

    public override fun iterator(): Iterator<UShort> = StorageIterator(storage)

    public override fun contains(element: UShort): Boolean {
        // The search converts the UShort to its Short bit pattern, so 65535u is found as -1 in
        // storage.
        return storage.contains(element.toShort())
    }

    public override fun containsAll(
        elements: Collection<UShort>,
    ): Boolean {
        // Elements of any other type (e.g. passed from Java) are treated as not contained
        return (elements as Collection<*>).all { it is UShort && storage.contains(it.toShort()) }
    }

    public override fun isEmpty(): Boolean {
        return storage.isEmpty()
    }

    override fun toString(): String {
        return "UShortArray(storage=${storage.contentToString()})"
    }

    public operator fun get(index: Int): UShort {
        return storage[index].toUShort()
    }

    public operator fun set(index: Int, value: UShort) {
        storage[index] = value.toShort()
    }

    private class StorageIterator(private val array: ShortArray) : Iterator<UShort> {
        private var index = 0

        override fun hasNext(): Boolean = index < array.size

        override fun next(): UShort {
            // Throws with the failing index once past the end, such as 3 on a three-element array.
            if (index >= array.size) throw NoSuchElementException(index.toString())
            return array[index++].toUShort()
        }
    }
}
