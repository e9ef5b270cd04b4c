package unnamed

/** Index within a 32-wide node of the element at [this] for the given level shift. */
internal inline fun Int.arrayIndex(shift: Int) = (this shr shift) and 0x01f

internal fun <E> emptyPersistentVector(): PersistentList<E> = SmallVector.empty()

/**
 * Builds a 32-slot node holding element at index 0; the other slots stay null.
 */
internal fun <T> singletonArray(element: T): Array<Any?> =
    arrayOfNulls<Any?>(32).also { it[0] = element }

/** Start index of the tail buffer for a vector of the given size. */
internal fun tailOffset(vectorSize: Int): Int = (vectorSize - 1) and 0x01f.inv()
