/*
 * Wraps the byte array as a ByteBuffer; options are ignored.
 */
package unnamed

import java.nio.ByteBuffer

class ByteArrayByteBufferLoader : Mapper<ByteArray, ByteBuffer> {

    override fun map(data: ByteArray, options: CacheKeyOptions): ByteBuffer {
        return ByteBuffer.wrap(data)
    }
}
