/*
 * Reports whether a character belongs to a fixed set of reserved punctuation.
 */
package unnamed

fun isSpecialChar(c: Char): Boolean {
    return isReservedChar(c)
}

private fun isReservedChar(ch: Char): Boolean {
    return "\"(),/:;<=>?@[\\]{}".contains(ch)
}
