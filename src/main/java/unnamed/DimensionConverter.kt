/*
 * Converts a pixel count through Dimension2.Pixels and returns the result.
 */
package unnamed

fun convertToPixels(px: Int): Int {
    return Dimension2.Pixels.convert(px)
}
