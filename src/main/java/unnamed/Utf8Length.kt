/*
 * Counts the bytes that a UTF-8 encoding of a range of the string would take, classifying each
 * UTF-16 char by its code range.
 */
package unnamed

@Suppress("NAME_SHADOWING")
fun String.utf8Length(beginIndex: Int = 0, endIndex: Int = length): Long {
    var beginIndex = beginIndex
    // An invalid range fails here with IllegalArgumentException instead of an index error inside
    // the loop.
    require(beginIndex >= 0) { "beginIndex < 0: $beginIndex" }
    require(endIndex >= beginIndex) { "endIndex < beginIndex: $endIndex < $beginIndex" }
    require(endIndex <= length) { "endIndex > string.length: $endIndex > $length" }

    var result = 0L
    while (beginIndex < endIndex) {
        val c = this[beginIndex].code
        when {
            c < 0x80 -> {
                result++
                beginIndex++
            }

            // For example, 'a' takes 1 byte, 'é' (0xE9) takes 2 and '€' (0x20AC) takes 3.
            c < 0x800 -> {
                result += 2
                beginIndex++
            }

            c < 0xd800 || c > 0xdfff -> {
                result += 3
                beginIndex++
            }

            else -> {
                // A high surrogate at the end of the range reads low as 0, so it fails the pair
                // test.
                val low = if (beginIndex + 1 < endIndex) this[beginIndex + 1].code else 0
                // A lone or misordered surrogate counts 1 byte, while a valid pair counts 4 bytes
                // for its two chars.
                if (c > 0xdbff || low < 0xdc00 || low > 0xdfff) {
                    result += 1
                    beginIndex += 1
                } else {
                    result += 4
                    beginIndex += 2
                }
            }
        }
    }
    return result
}
