/*
 * Holds a flip flag and a rotation in degrees, with an unrotated default that Java can use as a
 * static field.
 */
package unnamed

class ScreenRotation(val isFlipped: Boolean, val rotationDegrees: Int) {
  companion object {

    @JvmField
    val DEFAULT = ScreenRotation(false, 0)
  }
}
