/*
 * Checks whether the start of a buffered source is free of non-whitespace control characters,
 * scanning at most codePointLimit code points.
 */
package unnamed

import unnamed.BufferedSource
import java.io.EOFException

fun BufferedSource.hasNoControlChars(
    codePointLimit: Long,
): Boolean {
    try {
        val peek = peek()
        var count = 0L

        while (count < codePointLimit && !peek.exhausted()) {
            val codePoint = peek.readUtf8CodePoint()
            // Newline and tab pass because they are whitespace.
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
            count++
        }
    } catch (_: EOFException) {
        // A sequence cut short mid-read counts as failure.
        return false
    }
    return true
}
