/*
 * Defines a 24 dp icon, built lazily and filled black, showing a rounded bar under a rounded
 * rectangle with a triangular hole. The getter builds the ImageVector once, keeps it in the
 * private field and returns that instance on every read afterwards.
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

public val LiveTV: ImageVector
  get() {
    if (_liveTV != null) {
      return _liveTV!!
    }
    _liveTV = ImageVector.Builder(
      name = "LiveTV",
      defaultWidth = 24.0.dp,
      defaultHeight = 24.0.dp,
      viewportWidth = 24.0f,
      viewportHeight = 24.0f
    ).apply {
      // Draws a bar from x 7.75 to 16.25 and y 18.588 to 20: an 8.5 unit flat run with half-round
      // ends about 0.7 in radius, each end made by a curve and its reflected twin.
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
      }
      // Even-odd fill makes the second subpath a hole, since points inside both the rectangle and
      // the triangle are crossed twice and stay empty.
      path(
        fill = SolidColor(Color.Black),
        stroke = null,
        strokeLineWidth = 0.0f,
        strokeLineCap = DefaultStrokeLineCap,
        strokeLineJoin = DefaultStrokeLineJoin,
        strokeLineMiter = 4.0f,
        pathFillType = PathFillType.EvenOdd
      ) {
        // Traces the outer edges: x 22 from y 4.941 to 16.235, bottom at y 17.177, left at x 2,
        // with 1 unit curves rounding the corners.
        moveTo(21.0f, 4.0f)
        curveToRelative(0.552f, 0.0f, 1.0f, 0.422f, 1.0f, 0.941f)
        verticalLineToRelative(11.294f)
        curveToRelative(0.0f, 0.52f, -0.448f, 0.942f, -1.0f, 0.942f)
        horizontalLineTo(3.0f)
        curveToRelative(-0.552f, 0.0f, -1.0f, -0.422f, -1.0f, -0.942f)
        verticalLineTo(4.941f)
        curveTo(2.0f, 4.421f, 2.448f, 4.0f, 3.0f, 4.0f)
        close()
        // Cuts out a triangle with corners near (10.167, 8.63), (10.167, 12.569) and (14.332,
        // 10.419), pointing right.
        moveTo(10.67f, 8.361f)
        curveToRelative(-0.221f, -0.124f, -0.503f, 0.027f, -0.503f, 0.27f)
        verticalLineToRelative(3.938f)
        curveToRelative(0.0f, 0.238f, 0.271f, 0.39f, 0.493f, 0.276f)
        lineToRelative(3.661f, -1.881f)
        arcToRelative(0.305f, 0.305f, 0.0f, false, false, 0.011f, -0.545f)
        close()
      }
    }.build()
    // Returns the instance stored above, the same one on every read.
    return _liveTV!!
  }

/**
 * Holds the built icon; it stays null until the getter is first read.
 */
private var _liveTV: ImageVector? = null
