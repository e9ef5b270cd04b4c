/*
 * Checks MurmurHash.murmurhash3_x86_32 against Guava's murmur3_32_fixed over UTF-8 bytes, compared
 * as unsigned 32-bit values, for empty text, one- to four-byte characters and a 17-byte text
 * spanning several blocks.
 */
package com.bridador.flagship.utils

import com.google.common.hash.Hashing
import org.junit.Assert.assertEquals
import org.junit.Test

class MurmurHashTest {

    @Test
    fun `hashes the UTF-8 bytes as MurmurHash3 x86 32 does, for 1 to 4 byte characters`() {
        listOf("", "a", "visitor-42", "éà", "€uro", "𝄞 clef", "abcdefghijklmnopq").forEach { text ->
            val expected = Integer.toUnsignedLong(Hashing.murmur3_32_fixed().hashString(text, Charsets.UTF_8).asInt())
            assertEquals(text, expected, MurmurHash.murmurhash3_x86_32(text))
        }
    }
}
