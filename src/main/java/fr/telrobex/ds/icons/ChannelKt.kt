/*
 * Defines a 24×24 dp vector icon of a filled screen with six punched-out dots, plus a separate
 * stand bar below it. The getter checks the private cache first. Only on the first read does it
 * build the ImageVector from two filled paths and store it, so later reads return the same
 * instance. The viewport is 24 units wide, matching the default size, so one path unit maps to one
 * dp.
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

/**
 * Holds the built icon; it is null until the getter first runs, and nothing in this file clears
 * it.
 */
private var _Channel: ImageVector? = null

val Channel: ImageVector
    get() {
        if (_Channel != null) {
            return _Channel!!
        }
        _Channel = ImageVector.Builder(
            name = "Channel",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            // Stand bar: a pill from x 7 to 17 and y 18.588 to 20, filled with the default nonzero
            // rule.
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
                // The curve and its reflected mirror round the right end, going from (16.25,
                // 18.588) to (17, 19.294) and on to (16.25, 20.0), which gives a half-round cap.
                curveToRelative(0.414f, 0.0f, 0.75f, 0.316f, 0.75f, 0.706f)
                reflectiveCurveToRelative(-0.336f, 0.706f, -0.75f, 0.706f)
                horizontalLineToRelative(-8.5f)
                curveToRelative(-0.414f, 0.0f, -0.75f, -0.316f, -0.75f, -0.706f)
                reflectiveCurveToRelative(0.336f, -0.706f, 0.75f, -0.706f)
                close()
            }
            // Even-odd fill paints the rounded rectangle from x 2 to 22 and y 4 to 17.177. Each
            // dot contour inside it is crossed twice, so the dots render as holes.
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
                curveToRelative(0.552f, 0.0f, 1.0f, 0.421f, 1.0f, 0.941f)
                verticalLineToRelative(11.294f)
                curveToRelative(0.0f, 0.52f, -0.448f, 0.942f, -1.0f, 0.942f)
                horizontalLineTo(3.0f)
                curveToRelative(-0.552f, 0.0f, -1.0f, -0.422f, -1.0f, -0.942f)
                verticalLineTo(4.941f)
                curveTo(2.0f, 4.421f, 2.448f, 4.0f, 3.0f, 4.0f)
                close()
                // Lower row: each dot is about 1 unit wide, centred near y 12.47. The contour ends
                // at (8, 11.529), within rounding of its start, and fill closes it.
                moveTo(8.0f, 11.53f)
                curveToRelative(-0.552f, 0.0f, -1.0f, 0.42f, -1.0f, 0.94f)
                reflectiveCurveToRelative(0.448f, 0.942f, 1.0f, 0.942f)
                reflectiveCurveToRelative(1.0f, -0.422f, 1.0f, -0.941f)
                curveToRelative(0.0f, -0.52f, -0.448f, -0.942f, -1.0f, -0.942f)
                // This move is relative to the previous dot's end: (8, 11.529) plus (4, 0) places
                // the next dot at x 12, and the next move places the third at x 16.
                moveToRelative(4.0f, 0.0f)
                curveToRelative(-0.552f, 0.0f, -1.0f, 0.42f, -1.0f, 0.94f)
                reflectiveCurveToRelative(0.448f, 0.942f, 1.0f, 0.942f)
                reflectiveCurveToRelative(1.0f, -0.422f, 1.0f, -0.941f)
                curveToRelative(0.0f, -0.52f, -0.448f, -0.942f, -1.0f, -0.942f)
                moveToRelative(4.0f, 0.0f)
                curveToRelative(-0.552f, 0.0f, -1.0f, 0.42f, -1.0f, 0.94f)
                reflectiveCurveToRelative(0.448f, 0.942f, 1.0f, 0.942f)
                reflectiveCurveToRelative(1.0f, -0.422f, 1.0f, -0.941f)
                curveToRelative(0.0f, -0.52f, -0.448f, -0.942f, -1.0f, -0.942f)
                // The upper row restarts with an absolute move at y 7.764, with centres near y
                // 8.705.
                moveTo(8.0f, 7.764f)
                curveToRelative(-0.552f, 0.0f, -1.0f, 0.421f, -1.0f, 0.94f)
                curveToRelative(0.0f, 0.52f, 0.448f, 0.942f, 1.0f, 0.942f)
                reflectiveCurveToRelative(1.0f, -0.421f, 1.0f, -0.941f)
                reflectiveCurveToRelative(-0.448f, -0.941f, -1.0f, -0.941f)
                moveToRelative(4.0f, 0.0f)
                curveToRelative(-0.552f, 0.0f, -1.0f, 0.421f, -1.0f, 0.94f)
                curveToRelative(0.0f, 0.52f, 0.448f, 0.942f, 1.0f, 0.942f)
                reflectiveCurveToRelative(1.0f, -0.421f, 1.0f, -0.941f)
                reflectiveCurveToRelative(-0.448f, -0.941f, -1.0f, -0.941f)
                moveToRelative(4.0f, 0.0f)
                curveToRelative(-0.552f, 0.0f, -1.0f, 0.421f, -1.0f, 0.94f)
                curveToRelative(0.0f, 0.52f, 0.448f, 0.942f, 1.0f, 0.942f)
                reflectiveCurveToRelative(1.0f, -0.421f, 1.0f, -0.941f)
                reflectiveCurveToRelative(-0.448f, -0.941f, -1.0f, -0.941f)
            }
        }.build()
        return _Channel!!
    }
