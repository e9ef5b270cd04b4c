/*
 * Immutable width and height pair; ZERO uses Dimension2.Default for both.
 */
package unnamed

internal data class Size3(val width: Dimension2, val height: Dimension2) {
    override fun toString(): String = "Size(width=$width, height=$height)"

    companion object {
        @JvmField
        val ZERO = Size3(Dimension2.Default, Dimension2.Default)
    }
}
