/*
 * Writes URL text into a caller-supplied StringBuilder from a range of a source string.
 * encodeWithStringBuilder percent-encodes every character outside the unreserved set.
 * reverseWithStringBuilder finds where the origin ends, appends what follows it, then appends the
 * dnaOrigin parameter carrying the encoded origin.
 */
package io.dravoza.dna.core.utils

object AbsoluteUrl {
    const val DNA_REDIRECTION_QUERY = "dnaOrigin"
    private const val firstQueryParameter = "?dnaOrigin="
    private const val newQueryParameter = "&amp;dnaOrigin="

    private const val lookup = "0123456789ABCDEF"

    fun encodeWithStringBuilder(sb: StringBuilder, str: String, from: Int, to: Int) {
        for (i in from until to) {
            val charCode = str[i]
            val isNotEscapedAscii = charCode in '0'..'9' || charCode in 'a'..'z' || charCode in 'A'..'Z' || charCode == '~' || charCode == '.' || charCode == '-' || charCode == '_'
            if (isNotEscapedAscii) sb.append(charCode)
            else {
                sb.append('%')
                // High nibble first, then low, so a space (0x20) becomes "%20".
                sb.append(lookup[(charCode.toInt() and 0xF0) shr 4])
                sb.append(lookup[charCode.toInt() and 0x0F])
            }
        }
    }

    /**
     * Appends the part of the URL after its origin, followed by the dnaOrigin query
     * parameter holding the encoded origin.
     */
    fun reverseWithStringBuilder(sb: StringBuilder, str: String, from: Int, to: Int) {
        var indexOfDomain = from
        var alreadyDnaOrigin = false
        var slashCount = 0
        for (i in from until to) {
            when (str[i]) {
                '/' -> {
                    slashCount++
                    if (slashCount == 3) {
                        indexOfDomain = i
                    }
                }
                '?' -> {
                    if (slashCount == 2) indexOfDomain = i
                    alreadyDnaOrigin = true
                    break
                }
            }
        }

        if (slashCount == 2 && !alreadyDnaOrigin) indexOfDomain = to
        str.copyInto(sb, indexOfDomain, to)
        sb.append(if (alreadyDnaOrigin) newQueryParameter else firstQueryParameter)

        encodeWithStringBuilder(sb, str, from, indexOfDomain)
    }
}
