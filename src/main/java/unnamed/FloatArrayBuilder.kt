/*
 * Collects floats into a growing array seeded with the given data. Appends write at the used
 * count, and getBuffer returns a copy trimmed to that count.
 */
package unnamed

class FloatArrayBuilder(bufferWithData: FloatArray) : ArrayBuilder<FloatArray>() {
    private var buffer: FloatArray = bufferWithData
    private var size: Int = bufferWithData.size

    init {
        reserve(10)
    }

    override fun reserve(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            // Growing to at least double keeps appends amortized constant, so a full 10-slot
            // buffer grows to 20.
            buffer = buffer.copyOf(maxOf(requiredCapacity, buffer.size * 2))
        }
    }

    override val capacity: Int
        get() = size
    public fun append(value: Float) {
        reserve();
        buffer[capacity] = value
        size += 1
    }

    override fun getBuffer(): FloatArray = buffer.copyOf(capacity)

}
