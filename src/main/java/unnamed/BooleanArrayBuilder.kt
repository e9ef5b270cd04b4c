/*
 * Collects booleans in a growable array that starts out holding the given array's contents,
 * doubling its capacity when needed and handing out copies trimmed to the filled length.
 */
package unnamed

class BooleanArrayBuilder(
    bufferWithData: BooleanArray
) : ArrayBuilder<BooleanArray>() {

    private var data = bufferWithData
    /**
     * Starts at the given array's length, so appended values go after its existing contents.
     */
    override var size = data.size
        private set

    init {
        ensureCapacity(requiredCapacity = 10)
    }

    override fun ensureCapacity(requiredCapacity: Int) {
        if (data.size >= requiredCapacity) return
        // Grows to the larger of the request and double the current length: a 10-slot array asked
        // for 11 becomes 20.
        data = java.util.Arrays.copyOf(data, requiredCapacity.coerceAtLeast(data.size * 2))
    }

    fun append(value: Boolean) {
        ensureExtraCapacity()
        data[size++] = value
    }

    override fun getBuffer(): BooleanArray {
        return java.util.Arrays.copyOf(data, size)
    }

}
