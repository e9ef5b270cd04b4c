/*
 * Names two scaling modes, fill and fit.
 */
package unnamed

enum class ScaleType {
    FILL,
    FIT,
}
