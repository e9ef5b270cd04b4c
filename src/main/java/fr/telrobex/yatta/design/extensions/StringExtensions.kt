/*
 * Checks strings for digit-only content and collapses whitespace.
 */
package fr.telrobex.yatta.design.extensions

fun String.myIsDigitsOnly(): Boolean {
    for (i in 0 until length) {
        val c: Char = get(i)
        if (!Character.isDigit(c)) {
            return false
        }
    }
    // An empty string passes the loop, so this line makes it false.
    return isNotEmpty()
}

fun String.trimDuplicateWhiteSpace(): String {
    // Turns runs of spaces, tabs or newlines into one space and leaves the ends untrimmed.
    return replace("\\s+".toRegex(), " ")
}
