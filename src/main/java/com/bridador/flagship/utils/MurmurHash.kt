/*
 * Hashes a string with MurmurHash3 x86_32 and seed zero over its UTF-8 bytes, encoding each char
 * inline instead of building a byte array. Bytes pack little-endian into a 32-bit buffer, and each
 * full buffer is mixed into the hash. The leftover bytes then take the tail mix, and the byte
 * count and the final avalanche finish the hash.
 */
package com.bridador.flagship.utils

class MurmurHash {

        companion object {
                // MurmurHash3 first multiplication constant
                private const val C1: Int = -0x3361d2af

                fun murmurhash3_x86_32(data: String): Long {
                        val length: Int = data.length
                        var h1: Int = 0x00000000
                        // b holds pending bytes in little-endian order and blen counts its filled
                        // bits; totalBytes counts UTF-8 bytes, not chars.
                        var b = 0
                        var blen = 0
                        var totalBytes = 0

                        var i = 0
                        while (i < length) {
                                var c = data[i].code
                                i++

                                // Encode the character as UTF-8, bits holds the encoded size in bits
                                var bits = 8
                                if (c >= 0x80) {
                                        if (c < 0x800) {
                                                // The lead byte goes in the low byte so it is hashed
                                                // first: U+00E9 gives 0xA9C3, that is bytes C3 then
                                                // A9.
                                                c = (((c and 0x3F) or 0x80) shl 8) or ((c shr 6) or 0xC0)
                                                bits = 16
                                        } else if (c in 0xD800..0xDFFF && i < length) {
                                                // Surrogate pair
                                                val cp = ((c - 0xD7C0) shl 10) + (data[i].code and 0x3FF)
                                                // Four bytes with the lead byte lowest; the low
                                                // surrogate is consumed by the increment below.
                                                c = (((cp and 0x3F) or 0x80) shl 24) or
                                                        ((((cp shr 12) and 0x3F) or 0x80) shl 8) or
                                                        (((cp shr 18) or 0xF0) and 0xFF) or
                                                        ((((cp shr 6) and 0x3F) or 0x80) shl 16)
                                                i++
                                                bits = 32
                                        } else {
                                                // Three-byte form, also taken by a surrogate that
                                                // ends the string.
                                                c = (((c and 0x3F) or 0x80) shl 16) or
                                                        ((c shr 12) or 0xE0) or
                                                        ((((c shr 6) and 0x3F) or 0x80) shl 8)
                                                bits = 24
                                        }
                                }

                                // Only the bits that fit in 32 land here: with blen 24 and a
                                // 16-bit c, just its low byte fits and blen becomes 40.
                                b = b or (c shl blen)
                                blen += bits

                                if (blen >= 32) {
                                        var k1: Int = (b * C1)
                                        k1 = (k1 ushr 17) or (k1 shl 15) // ROTL32(k1,15);
                                        k1 *= 0x1b873593
                                        h1 = h1 xor k1

                                        h1 = (h1 ushr 19) or (h1 shl 13) // ROTL32(h1,13);
                                        h1 = h1 * 5 + -0x19ab949c

                                        blen -= 32
                                        // c ushr 32 shifts by 0 on the JVM, so a zero remainder is
                                        // handled apart.
                                        if (blen != 0) {
                                                // Carries the high bits of c that did not fit; in
                                                // the example above, c ushr 8 leaves its second
                                                // byte, with blen 8.
                                                b = c ushr (bits - blen)
                                        } else {
                                                b = 0
                                        }
                                        totalBytes += 4
                                }
                        }

                        // Last bytes
                        if (blen > 0) {
                                // blen is 8, 16 or 24 here, adding one to three bytes; the tail
                                // mix skips the h1 rotation and multiply.
                                totalBytes += blen shr 3
                                var k1 = b * C1
                                k1 = ((k1 shl 15) or (k1 ushr 17)) * 0x1b873593
                                h1 = h1 xor k1
                        }

                        h1 = h1 xor totalBytes

                        h1 = h1 xor (h1 ushr 16)
                        h1 *= -0x7a143595
                        h1 = h1 xor (h1 ushr 13)
                        h1 *= -0x3d4d51cb
                        h1 = h1 xor (h1 ushr 16)

                        // Masking returns the 32 bits as an unsigned value from 0 to 4294967295.
                        return h1.toLong() and 0xFFFFFFFFL
                }
        }
}
