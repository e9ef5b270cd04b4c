/*
 * Reads and writes unsigned 16- and 8-bit values through ByteBuffer's signed accessors by masking:
 * byte 0xFF reads as 255, and writing 300 as a byte keeps 44.
 */
package io.dravoza.dna.core.utils

import java.nio.ByteBuffer

internal fun ByteBuffer.unsignedShort(): Int = getShort().toInt() and 0xFFFF

internal fun ByteBuffer.putUnsignedShort(value: Int): ByteBuffer = putShort((value and 0xFFFF).toShort())

internal fun ByteBuffer.unsignedByte() = get().toInt() and 0xFF

internal fun ByteBuffer.putUnsignedByte(value: Int): ByteBuffer = put((value and 0xFF).toByte())
