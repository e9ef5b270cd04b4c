/*
 * Parses strings to Int or Long in a given radix and returns null instead of throwing on empty
 * input, a lone sign, a bad character or overflow. Both parsers read an optional sign, then
 * accumulate digits as a negative number that is checked against a limit before each multiply and
 * each subtract.
 */
package unnamed

public fun String.toIntOrNull(): Int? = toIntOrNull(10)

public fun String.toIntOrNull(radix: Int): Int? {
  checkRadix(radix)
  val length = this.length
  if (length == 0) {
    return null
  }

  val start: Int
  val isNegative: Boolean
  val limit: Int
  val firstChar = this[0]
  if (firstChar < '0') {
    // A leading char below '0' can only be a sign
    if (length == 1) {
      return null
    }

    start = 1
    if (firstChar == '-') {
      isNegative = true
      limit = Int.MIN_VALUE
    } else if (firstChar == '+') {
      isNegative = false
      // A plus sign or no sign caps the magnitude at Int.MAX_VALUE, and only a minus sign allows
      // reaching Int.MIN_VALUE.
      limit = -Int.MAX_VALUE
    } else {
      return null
    }
  } else {
    start = 0
    isNegative = false
    limit = -Int.MAX_VALUE
  }

  // The value is accumulated negatively so that Int.MIN_VALUE fits
  val limitForMaxRadix = (-Int.MAX_VALUE) / 36
  var limitBeforeMul = limitForMaxRadix
  var result = 0
  for (i in start until length) {
    val digit = digitOf(this[i], radix)
    if (digit < 0) {
      return null
    }

    // The bound starts at the one valid for radix 36, which holds for any radix. Only when it is
    // crossed is the exact limit / radix computed, and crossing that exact bound rejects the
    // input.
    if (result < limitBeforeMul) {
      if (limitBeforeMul != limitForMaxRadix) {
        return null
      }

      limitBeforeMul = limit / radix
      if (result < limitBeforeMul) {
        return null
      }
    }

    result *= radix
    // For "2147483648" in radix 10, result is -2147483640 after the multiply, which is below
    // -2147483647 + 8, so the parse returns null. With a leading minus sign the limit is
    // Int.MIN_VALUE, and the value -2147483648 passes.
    if (result < limit + digit) {
      return null
    }

    result -= digit
  }

  return if (isNegative) result else -result
}

public fun String.toLongOrNull(): Long? = toLongOrNull(10)

public fun String.toLongOrNull(radix: Int): Long? {
  checkRadix(radix)
  val length = this.length
  if (length == 0) {
    return null
  }

  val start: Int
  val isNegative: Boolean
  val limit: Long
  val firstChar = this[0]
  if (firstChar < '0') {
    // A leading char below '0' can only be a sign
    if (length == 1) {
      return null
    }

    start = 1
    if (firstChar == '-') {
      isNegative = true
      limit = Long.MIN_VALUE
    } else if (firstChar == '+') {
      isNegative = false
      limit = -Long.MAX_VALUE
    } else {
      return null
    }
  } else {
    start = 0
    isNegative = false
    limit = -Long.MAX_VALUE
  }

  // The value is accumulated negatively so that Long.MIN_VALUE fits
  val limitForMaxRadix = (-Long.MAX_VALUE) / 36
  var limitBeforeMul = limitForMaxRadix
  var result = 0L
  for (i in start until length) {
    val digit = digitOf(this[i], radix)
    if (digit < 0) {
      return null
    }

    if (result < limitBeforeMul) {
      if (limitBeforeMul != limitForMaxRadix) {
        return null
      }

      limitBeforeMul = limit / radix
      if (result < limitBeforeMul) {
        return null
      }
    }

    result *= radix
    if (result < limit + digit) {
      return null
    }

    result -= digit
  }

  return if (isNegative) result else -result
}

public fun throwNumberFormatException(input: String): Nothing {
  throw NumberFormatException("Invalid number format: '$input'")
}
