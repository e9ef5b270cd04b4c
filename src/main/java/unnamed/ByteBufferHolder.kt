/*
 * Makes an in-memory ByteBuffer usable wherever a FileHandle is expected.
 */
package unnamed

import java.nio.ByteBuffer

class ByteBufferHolder(val buffer: ByteBuffer) : FileHandle()
