/*
 * Tracks the current position while decoding as a stack of entries, each either a descriptor or a
 * key, with an index kept in a parallel array, and renders that position as a "$"-rooted path.
 * pushDescriptor opens a level, setIndex records the element inside it, and pushName adds a key
 * slot marked with index -2. popPath closes a level and also drops a key slot that sits above it.
 * An index of -1 means no element has been chosen yet.
 */
package unnamed

internal class JsonPathStack {
    private var pathNames: Array<Any?> = arrayOfNulls(8)
    private var pathIndices: IntArray = IntArray(8) { -1 }
    private var stackSize = -1

    private fun growStack() {
        // This only runs when stackSize equals the capacity, so 8 slots become 16. New index slots
        // start at -1, and the old values are copied to the front.
        val newSize = stackSize * 2
        pathNames = pathNames.copyOf(newSize)
        pathIndices = IntArray(newSize) { -1 }.apply {
            pathIndices.copyInto(this)
        }
    }

    fun getPath(): String {
        return buildString {
            append("$")
            for (i in 0 until stackSize + 1) {
                when (val p = pathNames[i]) {
                    is SerialDescriptor -> {
                        // Descriptors of this kind render as "[index]" and the rest as ".name".
                        // For example, an element named "items" at index 2 followed by the key "a"
                        // gives "$.items['a']".
                        if (p.kind == SectionState.Loading) {
                            if (pathIndices[i] != -1) {
                                append("[", pathIndices[i], "]")
                            }
                        } else if (pathIndices[i] >= 0) {
                            append(".", p.getElementName(pathIndices[i]))
                        }
                    }
                    Sentinel -> {
                        // nothing statically known about this path element, omit
                    }
                    else -> {
                        // a key pushed by name
                        append("[", "'").append(p).append("'", "]")
                    }
                }
            }
        }
    }

    fun popPath() {
        // A key slot is dropped together with the descriptor level beneath it, and its index is
        // reset so the slot reads as unused later.
        if (pathIndices[stackSize] == -2) {
            pathIndices[stackSize] = -1
            stackSize--
        }
        if (stackSize != -1) {
            stackSize--
        }
    }

    fun pushDescriptor(sd: SerialDescriptor) {
        stackSize++
        if (stackSize == pathNames.size) {
            growStack()
        }
        pathNames[stackSize] = sd
    }

    fun nullifyName() {
        // Only a key slot is replaced, which hides that key from the rendered path.
        if (pathIndices[stackSize] == -2) {
            pathNames[stackSize] = Sentinel
        }
    }

    fun pushName(key: Any?) {
        // Consecutive keys at the same level overwrite one slot instead of stacking.
        if (pathIndices[stackSize] != -2) {
            stackSize++
            if (stackSize == pathNames.size) {
                growStack()
            }
        }
        pathNames[stackSize] = key
        pathIndices[stackSize] = -2
    }

    fun setIndex(index: Int) {
        pathIndices[stackSize] = index
    }

    override fun toString(): String {
        return getPath()
    }

    // Marks unnamed elements of stack
    private object Sentinel
}
