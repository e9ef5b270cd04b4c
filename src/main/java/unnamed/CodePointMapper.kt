package unnamed

/**
 * Maps code points to their replacement output using lookup tables packed into strings.
 *
 * A code point is first located in [sections] by its bits 7..20, then in [ranges] by its low 7 bits.
 * The kind char of the matching range tells how the code point is written to the sink.
 */
class CodePointMapper(
  // Four chars per section, sorted: a packed section prefix (bits 7..20 of a code point)
  // followed by the packed index of the section's first range in `ranges`.
  private val sections: String,
  // Four chars per range, sorted within a section: the low 7 bits of the range's first code point,
  // the range kind and two chars of data for that kind.
  private val ranges: String,
  // Replacement text referenced by ranges.
  private val mappings: String,
) {
  /** Returns the offset in [ranges] of the last range in [position] until [limit] that starts at or before [codePoint]. */
  private fun searchRanges(codePoint: Int, position: Int, limit: Int): Int {
    val offset = codePoint and 0x7f
    var low = position
    var high = limit - 1
    while (low <= high) {
      val index = (low + high) / 2
      val comparison = offset.compareTo(ranges[index * 4].code)
      when {
        comparison < 0 -> high = index - 1
        comparison > 0 -> low = index + 1
        else -> return index * 4
      }
    }
    // No exact match: fall back to the preceding range.
    return (low - 1) * 4
  }

  /** Returns the offset in [sections] of the section that covers [codePoint]. */
  private fun findSection(codePoint: Int): Int {
    // Example: U+00E9 (233) has prefix 233 shr 7 = 1 and offset 233 and 0x7f = 0x69.
    val codePointPrefix = (codePoint and 0x1fff80) shr 7
    var low = 0
    var high = sections.length / 4 - 1
    while (low <= high) {
      val sectionIndex = (low + high) / 2
      val comparison = codePointPrefix.compareTo(sections.readPackedInt(sectionIndex * 4))
      when {
        comparison < 0 -> high = sectionIndex - 1
        comparison > 0 -> low = sectionIndex + 1
        else -> return sectionIndex * 4
      }
    }
    // No exact match: fall back to the preceding section.
    return (low - 1) * 4
  }

  /**
   * Writes the mapping of [codePoint] to [sink]. Returns false for ranges of kind 'y', whose
   * code points are written unchanged.
   */
  fun writeCodePoint(codePoint: Int, sink: BufferedSink): Boolean {
    val sectionIndex = findSection(codePoint)
    val rangeStart: Int = sections.readPackedInt(sectionIndex + 2)
    // The last section's ranges run to the end of `ranges`; any other section ends at the next
    // section's first range.
    val rangeEnd: Int = if (sectionIndex + 4 < sections.length) {
      sections.readPackedInt(sectionIndex + 6)
    } else {
      ranges.length / 4
    }
    // The result is already a char offset, so +1 is the kind and +2, +3 are the data chars.
    val rangesIndex = searchRanges(codePoint, rangeStart, rangeEnd)

    val kind = ranges[rangesIndex + 1]

    // A kind below 0x40 gives a mapping length of 0 to 63.
    if (kind.code in 0 until 0x40) {
      // Text from `mappings`; the kind is its length.
      val mapperIndexStart = sections.let { ranges.readPackedInt(rangesIndex + 2) }
      // End is exclusive: kind 3 at start 10 writes mapping chars 10, 11 and 12.
      val mappingIndex = mapperIndexStart + kind.code
      sink.writeUtf8(mappings, mapperIndexStart, mappingIndex)
    } else if (kind.code in 0x40 until 0x50) {
      // Code point lowered by a delta built from the kind's low bits and the two data chars.
      val mapperIndexStart = ((kind.code and 0xf) shl 14) or
        (ranges[rangesIndex + 2].code shl 7) or
        ranges[rangesIndex + 3].code
      // The delta packs 4+7+7 bits: kind 0x41 with data 0x02, 0x03 gives 16384+256+3 = 16643.
      val mappingIndex = codePoint - mapperIndexStart
      sink.writeUtf8CodePoint(mappingIndex)
    } else if (kind.code in 0x50 until 0x60) {
      // Code point raised by a delta built the same way.
      val mapperIndexStart = ((kind.code and 0xf) shl 14) or
        (ranges[rangesIndex + 2].code shl 7) or
        ranges[rangesIndex + 3].code
      val mappingIndex = codePoint + mapperIndexStart
      sink.writeUtf8CodePoint(mappingIndex)
    } else if (kind == 'w') {
      // Nothing is written for this code point.
    } else if (kind == 'x') {
      // Same output as 'y', but this kind makes the method return true.
      sink.writeUtf8CodePoint(codePoint)
    } else if (kind == 'y') {
      sink.writeUtf8CodePoint(codePoint)
      return false
    } else if (kind == 'z') {
      // Kinds 'z' to 0x7f write one or two bytes from the data chars, some with the high bit set.
      sink.writeByte(ranges[rangesIndex + 2].code)
    } else if (kind == '{') {
      // `or 0x80` sets the byte's high bit.
      sink.writeByte(ranges[rangesIndex + 2].code or 0x80)
    } else if (kind == '|') {
      sink.writeByte(ranges[rangesIndex + 2].code)
      sink.writeByte(ranges[rangesIndex + 3].code)
    } else if (kind == '}') {
      sink.writeByte(ranges[rangesIndex + 2].code or 0x80)
      sink.writeByte(ranges[rangesIndex + 3].code)
    } else if (kind == '~') {
      sink.writeByte(ranges[rangesIndex + 2].code)
      sink.writeByte(ranges[rangesIndex + 3].code or 0x80)
    } else if (kind == 0x7f.toChar()) {
      sink.writeByte(ranges[rangesIndex + 2].code or 0x80)
      sink.writeByte(ranges[rangesIndex + 3].code or 0x80)
    } else {
      // Kinds 0x60 to 'v' and anything above 0x7f have no branch and throw IllegalStateException.
      error("unexpected rangesIndex for $codePoint")
    }
    return true
  }
}
