/*
 * Builds a 24 by 24 vector icon from one black path of three subpaths filled with the even-odd
 * rule. It is built on first read, then served from a file-private cache.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

val ProductPlacement: ImageVector
    get() {
        if (_productPlacement != null) {
            return _productPlacement!!
        }
        _productPlacement = ImageVector.Builder(
            name = "ProductPlacement",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            // Under EvenOdd, a point is filled when an odd number of subpaths enclose it and left
            // empty when the number is even, whatever direction each subpath runs.
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd
            ) {
                moveTo(16.814f, 13.359f)
                quadToRelative(1.166f, -0.973f, 1.166f, -3.323f)
                quadToRelative(0.0f, -2.153f, -1.172f, -3.18f)
                quadToRelative(-1.173f, -1.026f, -3.144f, -1.026f)
                horizontalLineTo(7.948f)
                verticalLineToRelative(13.25f)
                horizontalLineToRelative(2.75f)
                verticalLineToRelative(-4.75f)
                horizontalLineToRelative(2.786f)
                quadToRelative(2.164f, 0.0f, 3.33f, -0.972f)
                // This subpath is a circle of radius 10 about (12, 12), made of four cubic quarter
                // arcs through (22, 12), (12, 22), (2, 12) and back to (12, 2). The control
                // offsets of 5.523 on a radius of 10 approximate a circle, and the circle encloses
                // both other subpaths.
                moveTo(12.0f, 2.0f)
                curveToRelative(5.523f, 0.0f, 10.0f, 4.477f, 10.0f, 10.0f)
                reflectiveCurveToRelative(-4.477f, 10.0f, -10.0f, 10.0f)
                reflectiveCurveTo(2.0f, 17.523f, 2.0f, 12.0f)
                reflectiveCurveTo(6.477f, 2.0f, 12.0f, 2.0f)
                // This move is relative to the current point (12, 2), so the subpath starts at
                // (14.696, 8.549). It spans x 10.698 to 15.223 and y 8.08 to 12.08, inside the
                // first subpath's x 7.948 to 17.98 and y 5.83 to 19.08. Being enclosed three
                // times, it is filled again inside the hole the first subpath cuts from the
                // circle.
                moveToRelative(2.696f, 6.549f)
                curveToRelative(0.352f, 0.294f, 0.527f, 0.81f, 0.527f, 1.5f)
                reflectiveCurveToRelative(-0.175f, 1.218f, -0.527f, 1.536f)
                curveToRelative(-0.351f, 0.318f, -0.843f, 0.495f, -1.476f, 0.495f)
                horizontalLineToRelative(-2.522f)
                verticalLineToRelative(-4.0f)
                horizontalLineToRelative(2.522f)
                curveToRelative(0.633f, 0.0f, 1.125f, 0.175f, 1.476f, 0.469f)
            }
        }.build()
        return _productPlacement!!
    }

private var _productPlacement: ImageVector? = null
