/*
 * Two screen orientations, each paired with a readable display label.
 */
package unnamed

internal enum class Orientation(val label: String) {

    PORTRAIT("Portrait"),
    LANDSCAPE("Landscape")

}
