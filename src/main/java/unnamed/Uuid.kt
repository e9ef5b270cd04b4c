/*
 * Immutable 128-bit identifier stored as two Longs, high half first. Values can be built from bits
 * or parsed from 32-digit plain or 36-character dashed hex. They print in the dashed form.
 * Ordering compares the high half and then the low half, both as unsigned numbers. An all-zero
 * value from fromBits is the single shared nil instance.
 */
package unnamed

import java.io.Serializable

class Uuid private constructor(
    private val mostSignificantBits: Long,
    private val leastSignificantBits: Long
) : Comparable<Uuid>, Serializable {
    // Canonical 8-4-4-4-12 hex-and-dash form
    fun formatCanonical(): String {
        // 36 characters are 32 hex digits plus 4 dashes. Each call writes two digits per source
        // byte: bytes 0–4 fill positions 0–7, and the dash then goes at 8.
        val bytes = ByteArray(36)
        writeHex(mostSignificantBits, bytes, targetOffset = 0, sourceOffset = 0, sourceEndIndex = 4)
        bytes[8] = '-'.code.toByte()
        writeHex(mostSignificantBits, bytes, targetOffset = 9, sourceOffset = 4, sourceEndIndex = 6)
        bytes[13] = '-'.code.toByte()
        writeHex(mostSignificantBits, bytes, targetOffset = 14, sourceOffset = 6, sourceEndIndex = 8)
        bytes[18] = '-'.code.toByte()
        writeHex(leastSignificantBits, bytes, targetOffset = 19, sourceOffset = 0, sourceEndIndex = 2)
        bytes[23] = '-'.code.toByte()
        writeHex(leastSignificantBits, bytes, targetOffset = 24, sourceOffset = 2, sourceEndIndex = 8)
        return bytesToString(bytes)
    }

    override fun toString(): String = formatCanonical()
    override fun hashCode(): Int {
        // Folds both halves with xor into one Long and then to an Int, so equal values always hash
        // equally.
        return (mostSignificantBits xor leastSignificantBits).hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is Uuid && mostSignificantBits == other.mostSignificantBits && leastSignificantBits == other.leastSignificantBits
    }

    override fun compareTo(other: Uuid): Int {
        val mostSignificantBits1 = mostSignificantBits
        val mostSignificantBits2 = other.mostSignificantBits
        if (mostSignificantBits1 != mostSignificantBits2) {
            // Unsigned comparison makes a high half of 0x8000000000000000 sort after
            // 0x7FFFFFFFFFFFFFFF, not before it.
            return java.lang.Long.compareUnsigned(LongWrapper.wrap(mostSignificantBits1), LongWrapper.wrap(mostSignificantBits2))
        } else {
            val leastSignificantBits1 = leastSignificantBits
            val leastSignificantBits2 = other.leastSignificantBits
            return java.lang.Long.compareUnsigned(LongWrapper.wrap(leastSignificantBits1), LongWrapper.wrap(leastSignificantBits2))
        }
    }

    companion object {
        private val NIL = Uuid(0L, 0L)
        val nil: Uuid
            get() = NIL

        /**
         * Returns the shared nil instance for all-zero bits instead of allocating a new one.
         */
        fun fromBits(mostSignificantBits: Long, leastSignificantBits: Long): Uuid = if (mostSignificantBits == 0L && leastSignificantBits == 0L) {
            nil
        } else {
            Uuid(mostSignificantBits, leastSignificantBits)
        }

        /**
         * The input length picks the parser: 32 for plain hex, 36 for dashed. Any other length
         * throws, and the message quotes the input cut by truncated(64).
         */
        fun parse(uuidString: String): Uuid = when (uuidString.length) {
            32 -> uuidString.parseHex()
            36 -> uuidString.parseHexDashed()
            else -> throw IllegalArgumentException(
                "Expected either a 36-char string in the standard hex-and-dash UUID format or a 32-char hexadecimal string, but was " +
                    "\"${uuidString.truncated(64)}\" of length ${uuidString.length}"
            )
        }
    }
}
