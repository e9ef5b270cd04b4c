/*
 * A style value is either a color int or a stroke width.
 */
package unnamed

sealed class StyleValue {

    class ColorValue(val color: Int) : StyleValue()

    class StrokeWidthValue(
        val strokeWidth: Float
    ) : StyleValue()
}
