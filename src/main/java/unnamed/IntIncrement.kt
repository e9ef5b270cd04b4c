/*
 * Formats a nullable Int plus one as text, e.g. 4 gives "5", and null gives an empty string.
 */
package unnamed

fun Int?.incrementToString(): String {
    return this?.inc()?.toString().orEmpty()
}
