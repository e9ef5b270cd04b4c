/*
 * Declares a holder that exposes a single nullable string value.
 */
package unnamed

interface StringHolder {
    val value: String?
}
