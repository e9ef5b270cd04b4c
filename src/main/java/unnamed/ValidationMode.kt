/*
 * Three validation modes with lowercase string values and two mode checks.
 */
package unnamed

enum class ValidationMode(val value: String) {
    IGNORE("ignore"),
    WARN("warn"),
    STRICT("strict");

    val isIgnore: Boolean get() = this == IGNORE
    val isWarn: Boolean get() = this == WARN

    companion object
}
