/*
 * isRotated is true for any positive angle, while isSwapped is true only at 90 or 270 degrees.
 */
package unnamed

val ScreenRotation.isRotated: Boolean
    get() = rotationDegrees > 0

val ScreenRotation.isSwapped: Boolean
    get() = rotationDegrees == 90 || rotationDegrees == 270
