/*
 * Holds top-level wrappers that hand writing a Long's bytes and parsing plain or dashed hex
 * strings into a Uuid to TextKt2.
 */
package unnamed

fun Long.writeLongBytes(
  dst: ByteArray,
  dstOffset: Int,
  startIndex: Int,
  endIndex: Int,
) {
  TextKt2.formatLongBytes(this, dst, dstOffset, startIndex, endIndex)
}

fun parseHex(hexString: String): Uuid {
  return TextKt2.parseHexString(hexString)
}

fun parseHexDashed(hexDashString: String): Uuid {
  return TextKt2.parseHexDashString(hexDashString)
}
