/*
 * Lazily builds and caches a 24 by 24 outlined vector image made of the shared ring path, a filled
 * curved outline and an even-odd oval ring. The outline and the oval use nearly the same
 * coordinates that Jump30 cuts out of its disk, but here they are drawn as ink on a transparent
 * background.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val jump30Outlined: ImageVector
  get() {
    if (cachedJump30Outlined != null) {
      // !! is needed since Kotlin does not smart-cast a mutable top-level var.
      return cachedJump30Outlined!!
    }
    cachedJump30Outlined = ImageVector.Builder(
      name = "Jump30Outlined",
      defaultWidth = 24.0.dp,
      defaultHeight = 24.0.dp,
      viewportWidth = 24f,
      viewportHeight = 24f,
    ).apply {
      path(
        fill = SolidColor(Color.Black),
        pathFillType = PathFillType.NonZero,
      ) {
        moveTo(12.268f, 2.09f)
        arcToRelative(0.512f, 0.512f, 0.0f, false, true, 0.802f, 0.419f)
        verticalLineToRelative(0.848f)
        curveToRelative(4.743f, 0.524f, 8.43f, 4.484f, 8.43f, 9.292f)
        curveToRelative(0.0f, 5.165f, -4.253f, 9.35f, -9.5f, 9.35f)
        reflectiveCurveToRelative(-9.5f, -4.185f, -9.5f, -9.35f)
        arcToRelative(9.25f, 9.25f, 0.0f, false, true, 2.798f, -6.627f)
        curveToRelative(0.292f, -0.285f, 0.761f, -0.264f, 1.05f, 0.025f)
        curveToRelative(0.324f, 0.323f, 0.294f, 0.847f, -0.027f, 1.173f)
        arcToRelative(7.7f, 7.7f, 0.0f, false, false, -2.238f, 5.43f)
        curveToRelative(0.0f, 4.303f, 3.545f, 7.791f, 7.917f, 7.791f)
        reflectiveCurveToRelative(7.917f, -3.488f, 7.917f, -7.792f)
        curveToRelative(0.0f, -3.946f, -2.98f, -7.207f, -6.847f, -7.721f)
        verticalLineToRelative(1.238f)
        curveToRelative(0.0f, 0.409f, -0.462f, 0.65f, -0.802f, 0.419f)
        lineTo(9.583f, 4.757f)
        arcToRelative(0.506f, 0.506f, 0.0f, false, true, 0.0f, -0.838f)
        close()
      }
      path(
        fill = SolidColor(Color.Black),
        pathFillType = PathFillType.NonZero,
      ) {
        // As the first command of the path, this relative move is measured from the origin, so the
        // start point is the absolute (11.436, 11.227).
        moveToRelative(11.436f, 11.227f)
        lineToRelative(-1.057f, 1.148f)
        // Arc of radius 1.67 from (10.379, 12.375) to (11.583, 13.982); the curves that follow
        // sweep down and round to (9.669, 15.808).
        arcToRelative(1.67f, 1.67f, 0.0f, false, true, 1.204f, 1.607f)
        curveToRelative(0.0f, 1.04f, -0.806f, 1.826f, -1.914f, 1.826f)
        curveToRelative(-0.783f, 0.0f, -1.508f, -0.342f, -1.892f, -1.091f)
        lineToRelative(0.791f, -0.422f)
        curveToRelative(0.244f, 0.393f, 0.577f, 0.64f, 1.094f, 0.64f)
        arcToRelative(0.915f, 0.915f, 0.0f, false, false, 0.924f, -0.938f)
        arcToRelative(0.92f, 0.92f, 0.0f, false, false, -0.34f, -0.72f)
        curveToRelative(-0.162f, -0.13f, -0.384f, -0.196f, -0.636f, -0.196f)
        curveToRelative(-0.236f, 0.0f, -0.443f, 0.058f, -0.65f, 0.146f)
        verticalLineToRelative(-0.583f)
        lineToRelative(1.057f, -1.127f)
        // Absolute horizontal line from (10.017, 11.517) back to x = 8.073; with the next two
        // steps it forms the top bar between y 10.644 and 11.517 before close returns to the
        // start.
        horizontalLineTo(8.073f)
        verticalLineToRelative(-0.873f)
        horizontalLineToRelative(3.362f)
        close()
      }
      // Even-odd fill turns the inner oval, reached by moving 0.873 down to (14.3, 11.444), into a
      // hole, so one path yields the oval ring that Jump30 builds from a hole plus a separate
      // refill.
      path(
        fill = SolidColor(Color.Black),
        pathFillType = PathFillType.EvenOdd,
      ) {
        moveTo(14.3f, 10.571f)
        curveToRelative(1.19f, 0.0f, 1.943f, 0.982f, 1.943f, 2.618f)
        curveToRelative(0.0f, 1.637f, -0.754f, 2.618f, -1.943f, 2.618f)
        reflectiveCurveToRelative(-1.944f, -0.981f, -1.944f, -2.618f)
        curveToRelative(0.0f, -1.636f, 0.754f, -2.618f, 1.944f, -2.618f)
        moveToRelative(0.0f, 0.873f)
        curveToRelative(-0.599f, 0.0f, -0.945f, 0.691f, -0.946f, 1.745f)
        curveToRelative(0.0f, 1.055f, 0.347f, 1.746f, 0.946f, 1.746f)
        curveToRelative(0.598f, 0.0f, 0.945f, -0.691f, 0.945f, -1.746f)
        curveToRelative(0.0f, -1.054f, -0.347f, -1.745f, -0.945f, -1.745f)
      }
    }.build()
    return cachedJump30Outlined!!
  }

/**
 * Null until the first read of jump30Outlined, then reused for every read.
 */
private var cachedJump30Outlined: ImageVector? = null
