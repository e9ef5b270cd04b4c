/*
 * Defines a 24 dp icon, built lazily, that matches the filled live TV shape except that the
 * rectangle is hollowed into a frame and the triangle is drawn solid inside it. On its first read
 * the getter builds the ImageVector, stores it in the private field and returns it, and later
 * reads return that stored instance.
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

public val LiveTVOutlined: ImageVector
  get() {
    if (_liveTVOutlined != null) {
      return _liveTVOutlined!!
    }
    _liveTVOutlined = ImageVector.Builder(
      name = "LiveTVOutlined",
      defaultWidth = 24.0.dp,
      defaultHeight = 24.0.dp,
      viewportWidth = 24.0f,
      viewportHeight = 24.0f
    ).apply {
      // Uses the default fill rule for both the bar and the triangle; they do not overlap, so each
      // is filled solid.
      path(
        fill = SolidColor(Color.Black),
        stroke = null,
        strokeLineWidth = 0.0f,
        strokeLineCap = DefaultStrokeLineCap,
        strokeLineJoin = DefaultStrokeLineJoin,
        strokeLineMiter = 4.0f,
        pathFillType = DefaultFillType
      ) {
        moveTo(16.25f, 18.588f)
        curveToRelative(0.414f, 0.0f, 0.75f, 0.316f, 0.75f, 0.706f)
        reflectiveCurveToRelative(-0.336f, 0.706f, -0.75f, 0.706f)
        horizontalLineToRelative(-8.5f)
        curveToRelative(-0.414f, 0.0f, -0.75f, -0.316f, -0.75f, -0.706f)
        reflectiveCurveToRelative(0.336f, -0.706f, 0.75f, -0.706f)
        close()
        // Draws the triangle with corners near (10.167, 8.63), (10.167, 12.569) and (14.332,
        // 10.419). Because it sits in this path, the frame's even-odd rule does not apply to it,
        // and it shows solid inside the frame's hole.
        moveTo(10.167f, 8.63f)
        curveToRelative(0.0f, -0.242f, 0.282f, -0.393f, 0.504f, -0.269f)
        lineToRelative(3.661f, 2.058f)
        arcToRelative(0.305f, 0.305f, 0.0f, false, true, -0.01f, 0.545f)
        lineToRelative(-3.662f, 1.88f)
        curveToRelative(-0.222f, 0.115f, -0.493f, -0.037f, -0.493f, -0.275f)
        close()
      }
      // Even-odd fill cuts the inner rectangle out of the outer one, leaving a frame.
      path(
        fill = SolidColor(Color.Black),
        stroke = null,
        strokeLineWidth = 0.0f,
        strokeLineCap = DefaultStrokeLineCap,
        strokeLineJoin = DefaultStrokeLineJoin,
        strokeLineMiter = 4.0f,
        pathFillType = PathFillType.EvenOdd
      ) {
        moveTo(21.0f, 4.0f)
        curveToRelative(0.552f, 0.0f, 1.0f, 0.422f, 1.0f, 0.941f)
        verticalLineToRelative(11.294f)
        curveToRelative(0.0f, 0.52f, -0.448f, 0.942f, -1.0f, 0.942f)
        horizontalLineTo(3.0f)
        curveToRelative(-0.552f, 0.0f, -1.0f, -0.422f, -1.0f, -0.942f)
        verticalLineTo(4.941f)
        curveTo(2.0f, 4.421f, 2.448f, 4.0f, 3.0f, 4.0f)
        close()
        // Inner rectangle spans x 3.5 to 20.5 and y 5.412 to 15.765; against outer edges at x 2 to
        // 22 and y 4 to 17.177, the borders are 1.5 wide at the sides and 1.412 at top and bottom.
        moveTo(3.5f, 5.412f)
        verticalLineToRelative(10.353f)
        horizontalLineToRelative(17.0f)
        verticalLineTo(5.412f)
        close()
      }
    }.build()
    // Returns the stored instance, the same one on the first and every later read.
    return _liveTVOutlined!!
  }

/**
 * Holds the built icon; it stays null until the getter is first read.
 */
private var _liveTVOutlined: ImageVector? = null
