/*
 * Builds lookup tables for JSON string escaping and uses the replacement table to write a quoted,
 * escaped string into a StringBuilder; also parses booleans without regard to case.
 */
package unnamed

// Per-character escape markers: 1 for \u-escaped control characters, otherwise the escape letter
public val escapeFlags: ByteArray = run {
  val size = 0x5d
  val flags = ByteArray(size)
  for (i in 0 until 0x20) {
    flags[i] = 1
  }
  flags[0x22] = 0x22
  flags[0x5c] = 0x5c
  flags[9] = 0x74
  flags[8] = 0x62
  flags[0x0a] = 0x6e
  flags[0x0d] = 0x72
  flags[0x0c] = 0x66
  flags
}

// Per-character JSON escape sequences, null where no escaping is needed
public val escapeReplacements: Array<String?> = run {
  val size = 0x5d
  val replacements = arrayOfNulls<String>(size)
  for (i in 0 until 0x20) {
    replacements[i] = "\\u" + toHexDigit(i shr 12) + toHexDigit(i shr 8) + toHexDigit(i shr 4) + toHexDigit(i)
  }
  replacements[0x22] = "\\\""
  replacements[0x5c] = "\\\\"
  replacements[9] = "\\t"
  replacements[8] = "\\b"
  replacements["\n".get(0).code] = "\\n"
  replacements["\r".get(0).code] = "\\r"
  replacements[12] = "\\f"
  replacements
}

/**
 * Masks to the low four bits, so callers can pass shifted values without masking them first.
 */
private fun toHexDigit(i: Int): Char {
  val v = i and 0x0f
  return if (v < 10) {
    (v + 48)
  } else {
    (v + 87)
  }.toChar()
}

public fun StringBuilder.appendQuoted(value: String) {
  append('"')
  var run = 0
  val length = value.length
  for (idx in 0 until length) {
    val c = value[idx]
    val charCode = c.code
    // The size check comes first because characters beyond the table need no escaping and would
    // index out of bounds.
    if (charCode < escapeReplacements.size && escapeReplacements[charCode] != null) {
      append(value, run, idx)
      append(escapeReplacements[charCode])
      // The next unescaped run starts after the replaced character; for a"b, a is copied, then \",
      // and run becomes 2.
      run = idx + 1
    }
  }
  // run stays 0 only when no character was escaped, so the whole string is appended at once.
  if (run != 0) {
    append(value, run, value.length)
  } else {
    append(value)
  }
  append('"')
}

/**
 * Returns null for anything else, including " true" with surrounding whitespace.
 */
public fun String.parseBoolean(): Boolean? {
    return  when {
      this.equals("true", ignoreCase = true) -> true
      this.equals("false", ignoreCase = true) -> false
      else -> null
   }
}
