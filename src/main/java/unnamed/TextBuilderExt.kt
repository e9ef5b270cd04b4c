/*
 * Appends each string in order and returns the same builder.
 */
package unnamed

fun StringBuilder.appendAll(vararg value: String): StringBuilder {
    for (s in value) {
        append(s)
    }
    return this
}
