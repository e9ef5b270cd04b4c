/*
 * Lazily builds and caches a 24 by 24 vector image whose middle is a solid disk with shapes cut
 * out of it. The first path is the same ring used by the outlined icons. The third path fills the
 * disk and uses even-odd holes, and the second path fills the centre of one hole back in, so the
 * fill types of the two paths together produce the final shape.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val jump30: ImageVector
  get() {
    if (cachedJump30 != null) {
      // !! is needed because the property is a mutable top-level var, which Kotlin will not
      // smart-cast.
      return cachedJump30!!
    }
    cachedJump30 = ImageVector.Builder(
      name = "Jump30",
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
        // Solid oval spanning x 13.354 to 15.245 and y 11.444 to 14.935; it sits inside the oval
        // hole cut by the third path, leaving an oval gap about one unit wide all round.
        moveTo(14.3f, 11.444f)
        curveToRelative(0.598f, 0.0f, 0.945f, 0.691f, 0.945f, 1.745f)
        reflectiveCurveToRelative(-0.347f, 1.746f, -0.945f, 1.746f)
        curveToRelative(-0.599f, 0.0f, -0.946f, -0.691f, -0.946f, -1.746f)
        curveToRelative(0.0f, -1.054f, 0.347f, -1.745f, 0.946f, -1.745f)
      }
      path(
        fill = SolidColor(Color.Black),
        pathFillType = PathFillType.EvenOdd,
      ) {
        // The disk's contour reaches (17.806, 12.644), (12, 18.358) and (6.194, 12.644), but at
        // the top it dips from (9.7, 7.396) down to (11.666, 8.736) and back up to (14.111, 7.319)
        // instead of following the circle.
        moveTo(14.111f, 7.32f)
        curveToRelative(2.163f, 0.83f, 3.695f, 2.902f, 3.695f, 5.324f)
        curveToRelative(0.0f, 3.156f, -2.6f, 5.714f, -5.806f, 5.714f)
        reflectiveCurveTo(6.195f, 15.8f, 6.194f, 12.644f)
        curveToRelative(0.0f, -2.351f, 1.444f, -4.37f, 3.506f, -5.248f)
        lineToRelative(1.966f, 1.34f)
        curveToRelative(1.034f, 0.705f, 2.445f, -0.248f, 2.445f, -1.417f)
        // No close precedes this move, so it is relative to the last curve end (14.111, 7.319) and
        // lands at (8.073, 10.643); under even-odd fill the outline that follows becomes a hole in
        // the disk.
        moveToRelative(-6.038f, 3.324f)
        verticalLineToRelative(0.874f)
        horizontalLineToRelative(1.944f)
        lineTo(8.96f, 12.644f)
        verticalLineToRelative(0.582f)
        curveToRelative(0.207f, -0.087f, 0.414f, -0.145f, 0.65f, -0.145f)
        curveToRelative(0.252f, 0.0f, 0.474f, 0.065f, 0.636f, 0.196f)
        curveToRelative(0.207f, 0.168f, 0.34f, 0.422f, 0.34f, 0.72f)
        curveToRelative(0.0f, 0.56f, -0.429f, 0.938f, -0.924f, 0.938f)
        curveToRelative(-0.517f, 0.0f, -0.85f, -0.247f, -1.094f, -0.64f)
        lineToRelative(-0.79f, 0.422f)
        curveToRelative(0.384f, 0.749f, 1.108f, 1.09f, 1.891f, 1.09f)
        curveToRelative(1.108f, 0.0f, 1.914f, -0.785f, 1.914f, -1.825f)
        curveToRelative(0.0f, -0.763f, -0.502f, -1.396f, -1.204f, -1.607f)
        lineToRelative(1.056f, -1.149f)
        verticalLineToRelative(-0.582f)
        close()
        // Absolute move; this oval spans x 12.356 to 16.243 and y 10.57 to 15.806, and it is also
        // cut out, with the second path filling its middle back in.
        moveTo(14.3f, 10.57f)
        curveToRelative(-1.19f, 0.0f, -1.943f, 0.982f, -1.944f, 2.618f)
        curveToRelative(0.0f, 1.637f, 0.754f, 2.618f, 1.944f, 2.618f)
        reflectiveCurveToRelative(1.943f, -0.981f, 1.943f, -2.618f)
        curveToRelative(0.0f, -1.636f, -0.754f, -2.618f, -1.943f, -2.618f)
      }
    }.build()
    return cachedJump30!!
  }

/**
 * Set once by the jump30 getter and reused by every later read.
 */
private var cachedJump30: ImageVector? = null
