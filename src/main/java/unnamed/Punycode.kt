/*
 * Converts host names between Unicode and Punycode ASCII form, one dot-separated label at a time.
 * encode and decode split on dots and pass each label to a label function. That function appends
 * to one shared BufferSource, and the labels are then joined again with dots. If any label fails,
 * the whole call returns null. Labels already in the target form pass through unchanged. Both
 * directions start from n = 128 and bias = 72 and call adapt to reset the bias after each inserted
 * code point.
 */
package unnamed

import unnamed.ByteSequence.Companion.encodeUtf8

/** Punycode encoding and decoding of domain names. */
internal object Punycode {
  private val ACE_PREFIX = "xn--"
  private val ACE_PREFIX_BYTES = ACE_PREFIX.encodeUtf8()

  // Bias adaptation
  private fun adapt(delta: Int, numPoints: Int, first: Boolean): Int {
    var delta = delta
    // The first call damps by 700 and later calls by 2. The loop then counts base-36 steps until
    // delta is at most 455.
    delta /= if (first) 700 else 2

    delta += delta / numPoints
    var k = 0
    while (delta > (36 - 1) * (26) / 2) {
      delta /= (36 - 1)
      k += 36
    }
    // For example, delta 869 on the first of 7 points is damped to 1, the loop is skipped, and
    // bias becomes 36 * 1 / 39 = 0.
    return k + 36 * delta / (delta + 38)
  }

  /**
   * Pairs a high surrogate with the following low surrogate. For example, D83D DE00 gives 0x3D shl
   * 10 + 0x200 + 0x10000 = 0x1F600.
   */
  private fun toCodePoints(string: String, pos: Int, limit: Int): MutableList<Int> {
    var pos = pos
    val result = mutableListOf<Int>()
    while (pos < limit) {
      val c1 = string[pos].code
      if (c1.toChar().isSurrogate()) {
        var c2 = 0.toChar()
        if (pos + 1 < limit) c2 = string[pos + 1]
        if (!c1.toChar().isLowSurrogate() && c2.isLowSurrogate()) {
          result += (c1 and 0x3ff shl 10) + (c2.code and 0x3ff) + (1 shl 16)
          pos++
        } else { // The following is invalid UTF16 so write a replacement char.
          result += '?'.code
        }
      } else {
        result += c1
      }
      pos += 1
    }
    return result
  }

  fun decode(string: String): String? {
    val limit = string.length
    var start = 0
    val co = BufferSource()
    while (start < limit) {
      var end = string.indexOf('.', start)

      if (end == -1) {
        end = limit
      }
      if (!decodeLabel(string, start, end, co)) {
        return null
      }

      // A dot is written after each label that ended at a dot, so a trailing dot in the input is
      // kept.
      if (end < limit) {
        co.writeByte('.'.code)
      }

      start = end + 1
    }
    return co.readUtf8()
  }

  private fun decodeLabel(
    string: String,
    pos: Int,
    limit: Int,
    result: BufferSource
  ): Boolean {
    // Labels without the case-insensitive xn-- prefix are copied unchanged.
    if (string.regionMatches(pos, ACE_PREFIX, 0, 4, ignoreCase = true).not()) {
      result.writeUtf8(string, pos, limit)
      return true
    }

    var pos = pos + 4
    val codePoints = mutableListOf<Int>()

    // Characters before the last dash are literal ASCII code points. With no dash after the
    // prefix, every remaining character is a delta digit.
    val indexOfLastDash = string.lastIndexOf('-', limit)
    if (indexOfLastDash >= pos) {
      while (pos < indexOfLastDash) {
        val char = string[pos]
        if (char !in 'a'..'z' &&
          char !in 'A'..'Z' &&
          char !in '0'..'9' &&
          char != '-'
        ) {
          return false
        }

        codePoints += char.code

        pos++
      }
      pos++
    }

    var n = 128
    var bias = 72
    var bi = 0
    // Each pass reads one variable-length base-36 number into bi. Its digits are weighted by w and
    // end at the first digit below threshold t. Overflow returns false.
    while (pos < limit) {
      var x: Int
      val oldi = bi
      var w = 1
      var k = 36
      loop@ while (true) {
        if (pos == limit) {
          return false
        }

        var char = string[pos].code
        when (char) {
          in 'a'.code..'z'.code -> x = char - 'a'.code
          in 'A'.code..'Z'.code -> x = char - 'A'.code
          in '0'.code..'9'.code -> x = 26 + (char - '0'.code)
          else -> return false
        }
        pos++

        val product = x * w
        if (bi > Int.MAX_VALUE - product) {
          return false
        }
        bi += product

        val t = if (k <= bias) 1 else if (k >= bias + 26) 26 else k - bias
        if (x < t) {
          break@loop
        }

        val next = 36 - t
        if (w > Int.MAX_VALUE / next) {
          return false
        }

        w *= next
        k += 36
      }

      x = codePoints.size + 1
      val baseDelta: Int = bi - oldi
      val delta: Int = baseDelta
      val first: Boolean = oldi == 0
      bias = adapt(delta, x, first)
      // The quotient advances n and the remainder is the insertion index. For xn--mnchen-3ya, bi =
      // 869, so n = 128 + 869 / 7 = 252 (ü), inserted at index 1 to give münchen.
      val a = bi / (codePoints.size + 1)
      if (n > Int.MAX_VALUE - a) {
        return false
      }
      n += a
      bi %= codePoints.size + 1
      if (n > Character.MAX_CODE_POINT) {
        return false
      }
      // bi++ makes the next delta count from just after the inserted point.
      codePoints.add(bi++, n)
    }

    for (codePoint in codePoints) {
      result.writeUtf8CodePoint(codePoint)
    }
    return true
  }

  fun encode(string: String): String? {
    val limit = string.length
    var start = 0
    val co = BufferSource()
    while (start < limit) {
      var end = string.indexOf('.', start)
      if (end == -1) {
        end = limit
      }

      if (!encodeLabel(string, start, end, co)) {
        return null
      }

      if (end < limit) {
        co.writeByte('.'.code)
      }

      start = end + 1
    }
    return co.readUtf8()
  }

  private fun encodeLabel(
    string: String,
    pos: Int,
    limit: Int,
    result: BufferSource
  ): Boolean {
    // Pure-ASCII labels are copied as they are, without the prefix.
    if (!containsNonAscii(string, pos, limit)) {
      result.writeUtf8(string, pos, limit)
      return true
    }

    result.write(ACE_PREFIX_BYTES)

    val codePoints = toCodePoints(string, pos, limit)

    var b = 0
    for (codePoint in codePoints) {
      // Basic code points are written first, in order, and b counts them.
      if (codePoint.isBasic()) {
        b++
        result.writeByte(codePoint)
      }
    }

    if (b > 0) {
      result.writeByte('-'.code)
    }

    var n = 128
    var bias = 72
    var delta = 0

    var h = b // the code points processed so far
    while (h < codePoints.size) {
      // The key maps values below n to Int.MAX_VALUE, so m is the smallest code point not yet
      // handled.
      val m = codePoints.minBy { cp ->
        if (cp >= n) cp else Int.MAX_VALUE
      }
      // Moving n up to m costs one step per value for each of the h + 1 insertion slots.
      val increment = (m - n) * (h + 1)
      if (delta > Int.MAX_VALUE - increment) return false // Too large.
      delta += increment
      n = m

      for (codePoint in codePoints) {
        if (codePoint < n) {
          if (delta++ == Integer.MAX_VALUE) {
            return false // Too large.
          }
        } else if (codePoint == n) {
          // Each occurrence of n writes delta in base-36 digits, least significant first. Then
          // bias is adapted and delta restarts.
          var q = delta

          var k = 36
          while (true) {
            val t = if (k <= bias) 1 else if (k >= bias + 26) 26 else k - bias
            if (q < t) break
            val qMinusT = q - t
            val baseMinusT = 36 - t
            result.writeByte(punycodeDigit(t + qMinusT % baseMinusT))
            q = qMinusT / baseMinusT
            k += 36
          }

          result.writeByte(punycodeDigit(q))
          bias = adapt(delta, h + 1, h == b)
          delta = 0
          h++
        }
      }

      delta++
      n++
    }
    return true
  }

  /**
   * Maps 0..25 to a..z and 26..35 to 0..9. Any other value throws IllegalStateException.
   */
  private fun punycodeDigit(digit: Int): Int {
    return if (digit < 26) (digit + 'a'.code) else when (digit) {
      in 26..35 -> {
        (digit - 26 + '0'.code)
      }

      else -> {
        error("unexpected digit: $digit")
      }
    }
  }

  private fun Int.isBasic() = this < 0x80

  private fun containsNonAscii(string: String, pos: Int, limit: Int): Boolean {
    for (i in pos until limit) {
      // Checks UTF-16 units, so any surrogate also counts as non-ASCII.
      if (string[i].code >= 0x80) {
        return true
      }
    }
    return false
  }
}
