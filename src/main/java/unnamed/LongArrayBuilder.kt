/*
 * Accumulates Long values in a growable buffer, where position counts the values written so far.
 * getBuffer and toArrayCopy return copies trimmed to that count.
 */
package unnamed

/**
 * An internal builder to create [LongArray]
 */
internal class LongArrayBuilder(bufferWithData: LongArray) : PrimitiveBufferBuilder() {
  private var buffer: LongArray = bufferWithData
  private var position: Int = LongArrayFormatter.size(bufferWithData)

  init {
    reserve(10)
  }

  override fun getCapacity(): Int {
    return this.position
  }

  override fun getBuffer(): Any {
    return LongArrayFormatter.box(this.toArrayCopy())
  }

  override fun reserve(requiredCapacity: Int) {
    if (LongArrayFormatter.size(this.buffer) < requiredCapacity) {
      val copy = buffer.copyOf(MathUtils.atLeast(requiredCapacity, LongArrayFormatter.size(this.buffer) * 2))
      this.buffer = LongArrayFormatter.wrap(copy)
    }
  }

  fun toArrayCopy(): LongArray = LongArrayFormatter.wrap(this.buffer.copyOf(this.getCapacity()))

  fun append(c: Long) {
    this.reserve()
    // Writes at the current position and then advances it: with position 3, c goes to index 3 and
    // position becomes 4.
    LongArrayFormatter.set(this.buffer, this.getCapacity().also { this.position = it + 1 }, c)
  }
}
