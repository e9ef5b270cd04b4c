/*
 * Holds a start and end value, defaulting to the span 0 to 1.
 */
package unnamed

data class AnimationRange(
    val start: Float = 0f,
    val end: Float = 1f,
)
