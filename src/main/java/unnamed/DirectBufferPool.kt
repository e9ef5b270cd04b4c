/*
 * Each obtain allocates a fresh heap buffer, and recycle discards it.
 */
package unnamed

import java.nio.ByteBuffer

object DirectBufferPool : ve {
  override fun recycle(instance: ByteBuffer) {}

  override fun obtain(size: Int): ByteBuffer {
    return ByteBuffer.allocate(size).passThrough()
  }
}
