/*
 * Gives each of two content kinds a lowercase string value.
 */
package unnamed

internal enum class ContentKind(
    val value: String,
) {
    VIDEO("video"),
    PROGRAM("program"),
}
