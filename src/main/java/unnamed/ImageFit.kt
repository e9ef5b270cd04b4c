/*
 * Enumerates two constants, FILL and FIT, with no fields or behaviour.
 */
package unnamed

enum class ImageFit {
    FILL,
    FIT
}
