/*
 * Defines a 24 dp icon, built lazily and filled black, of two speech bubbles with three dots cut
 * into the front one. The getter builds the ImageVector on its first read, stores it in the
 * private field and returns it, and every later read returns that stored instance. The back bubble
 * is drawn first, and its outline steps around the front bubble's lower right corner, so the two
 * shapes stay apart.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val Livechat: ImageVector
  get() {
    if (_livechat != null) {
      return _livechat!!
    }
    _livechat = ImageVector.Builder(
      name = "Livechat",
      defaultWidth = 24.0.dp,
      defaultHeight = 24.0.dp,
      viewportWidth = 24.0f,
      viewportHeight = 24.0f
    ).apply {
      // Back bubble, drawn with the default fill rule and no holes.
      path(
        fill = SolidColor(Color.Black),
        stroke = null,
        strokeLineWidth = 0.0f,
        strokeLineCap = DefaultStrokeLineCap,
        strokeLineJoin = DefaultStrokeLineJoin,
        strokeLineMiter = 4.0f,
        pathFillType = DefaultFillType
      ) {
        moveTo(19.508f, 6.34f)
        curveToRelative(1.1f, 0.0f, 1.992f, 0.903f, 1.992f, 2.016f)
        verticalLineToRelative(13.18f)
        // Tail tip: the right edge runs down to y 21.536, two small arcs round the tip, and the
        // diagonal after them climbs 3.312 units each way back to the bubble's bottom near y
        // 18.555.
        arcToRelative(0.47f, 0.47f, 0.0f, false, true, -0.282f, 0.428f)
        arcToRelative(0.46f, 0.46f, 0.0f, false, true, -0.501f, -0.099f)
        lineToRelative(-3.312f, -3.31f)
        arcToRelative(1.46f, 1.46f, 0.0f, false, false, -1.035f, -0.431f)
        horizontalLineTo(9.55f)
        curveToRelative(-1.1f, 0.0f, -1.992f, -0.902f, -1.992f, -2.016f)
        verticalLineToRelative(-0.695f)
        // Steps right to x 15.021 at y 15.413, then curves up to x 17.966, clearing the front
        // bubble, whose box ends at x 16.443 and y 13.783.
        horizontalLineToRelative(7.463f)
        curveToRelative(1.472f, 0.0f, 2.945f, -1.119f, 2.945f, -2.981f)
        verticalLineTo(6.34f)
        close()
      }
      // Front bubble body spans x 2.5 to 16.443 and y 2 to 13.783, with its tail running down the
      // left side to about y 17.6; even-odd fill turns the three dot subpaths into holes.
      path(
        fill = SolidColor(Color.Black),
        stroke = null,
        strokeLineWidth = 0.0f,
        strokeLineCap = DefaultStrokeLineCap,
        strokeLineJoin = DefaultStrokeLineJoin,
        strokeLineMiter = 4.0f,
        pathFillType = PathFillType.EvenOdd
      ) {
        moveTo(14.451f, 2.0f)
        curveToRelative(1.1f, 0.0f, 1.992f, 0.902f, 1.992f, 2.016f)
        verticalLineToRelative(7.752f)
        arcToRelative(2.004f, 2.004f, 0.0f, false, true, -1.992f, 2.015f)
        horizontalLineTo(7.63f)
        curveToRelative(-0.388f, 0.0f, -0.76f, 0.154f, -1.035f, 0.43f)
        lineToRelative(-3.312f, 3.311f)
        arcToRelative(0.46f, 0.46f, 0.0f, false, true, -0.5f, 0.099f)
        arcToRelative(0.47f, 0.47f, 0.0f, false, true, -0.283f, -0.43f)
        verticalLineTo(4.016f)
        curveTo(2.5f, 2.902f, 3.392f, 2.0f, 4.492f, 2.0f)
        close()
        // First dot: four curves around the centre (6.407, 8.279), about 1.15 wide each way. The
        // subpath has no close but ends at its start point, and filling closes it.
        moveTo(6.407f, 7.116f)
        curveToRelative(-0.634f, 0.0f, -1.15f, 0.521f, -1.15f, 1.163f)
        curveToRelative(0.001f, 0.642f, 0.516f, 1.162f, 1.15f, 1.162f)
        curveToRelative(0.635f, 0.0f, 1.15f, -0.52f, 1.15f, -1.162f)
        reflectiveCurveToRelative(-0.515f, -1.163f, -1.15f, -1.163f)
        // Relative moves of 3.065 and then 3.064 units start the second and third dots at x 9.472
        // and 12.536, on the same row.
        moveToRelative(3.065f, 0.0f)
        curveToRelative(-0.635f, 0.0f, -1.15f, 0.521f, -1.15f, 1.163f)
        reflectiveCurveToRelative(0.515f, 1.162f, 1.15f, 1.162f)
        reflectiveCurveToRelative(1.149f, -0.52f, 1.15f, -1.162f)
        reflectiveCurveToRelative(-0.516f, -1.163f, -1.15f, -1.163f)
        moveToRelative(3.064f, 0.0f)
        curveToRelative(-0.634f, 0.0f, -1.15f, 0.521f, -1.15f, 1.163f)
        reflectiveCurveToRelative(0.516f, 1.162f, 1.15f, 1.162f)
        curveToRelative(0.635f, 0.0f, 1.15f, -0.52f, 1.15f, -1.162f)
        reflectiveCurveToRelative(-0.515f, -1.163f, -1.15f, -1.163f)
      }
    }.build()
    // Returns the instance stored above, the same one on every read.
    return _livechat!!
  }

/**
 * Holds the built icon; it stays null until the getter is first read.
 */
private var _livechat: ImageVector? = null
