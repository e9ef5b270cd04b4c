/*
 * Builds a 24 by 24 dp vector icon on first access and caches it in a private top-level field that
 * later reads return directly. The vector has two black-filled paths. The first is one closed
 * shape filled with the default rule. The second uses even-odd filling, so its inner contour
 * leaves an unpainted band inside its outer contour.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Holds the built vector after the first read of Whatsapp and is null before that.
 */
private var _whatsapp: ImageVector? = null

val Whatsapp: ImageVector
    get() {
        if (_whatsapp != null) {
            // Because the field is a mutable property, the compiler will not smart-cast it after
            // the null check, hence the explicit assertion.
            return _whatsapp!!
        }
        _whatsapp = Builder(
            name = "Whatsapp",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            // Default fill rule: this single shape is painted solid.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType
            ) {
                moveTo(7.889f, 7.148f)
                curveToRelative(0.159f, -0.086f, 0.889f, -0.074f, 1.222f, 0.074f)
                curveToRelative(0.285f, 0.126f, 0.759f, 1.414f, 1.006f, 2.088f)
                curveToRelative(0.042f, 0.115f, 0.013f, 0.053f, 0.106f, 0.283f)
                curveToRelative(0.214f, 0.532f, -0.3f, 0.777f, -0.577f, 1.045f)
                arcToRelative(1.5f, 1.5f, 0.0f, false, false, -0.202f, 0.214f)
                arcToRelative(0.49f, 0.49f, 0.0f, false, false, 0.0f, 0.481f)
                curveToRelative(0.056f, 0.111f, 0.519f, 0.964f, 1.519f, 1.852f)
                curveToRelative(0.981f, 0.873f, 2.0f, 1.21f, 2.142f, 1.257f)
                lineToRelative(0.006f, 0.002f)
                curveToRelative(0.111f, 0.037f, 0.296f, -0.012f, 0.37f, -0.111f)
                curveToRelative(0.075f, -0.1f, 0.815f, -1.0f, 0.926f, -1.111f)
                // The first control point is the mirror of the previous curve's second control
                // point, so the outline stays smooth at the join.
                reflectiveCurveToRelative(0.334f, -0.148f, 0.482f, -0.11f)
                curveToRelative(0.148f, 0.036f, 2.074f, 0.999f, 2.26f, 1.11f)
                curveToRelative(0.185f, 0.11f, 0.13f, 1.148f, -0.297f, 1.667f)
                curveToRelative(-0.427f, 0.518f, -1.222f, 0.777f, -1.74f, 0.925f)
                curveToRelative(-0.52f, 0.149f, -3.223f, -0.073f, -6.075f, -2.962f)
                curveToRelative(-2.77f, -2.806f, -2.36f, -4.669f, -2.232f, -5.248f)
                // A tiny quadratic segment that moves by only (0.004, -0.026) in control and
                // (0.01, -0.048) in end point.
                quadToRelative(0.004f, -0.026f, 0.01f, -0.048f)
                curveToRelative(0.11f, -0.518f, 0.914f, -1.32f, 1.074f, -1.408f)
            }
            // EvenOdd lets the second contour, started by the later relative move, subtract from
            // the first.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd
            ) {
                moveTo(12.0f, 2.0f)
                // 5.523 is 0.5523 times the radius of 10, the usual cubic factor for a quarter
                // circle; starting from (12, 2), the end is (22, 12).
                curveToRelative(5.523f, 0.0f, 10.0f, 4.477f, 10.0f, 10.0f)
                reflectiveCurveToRelative(-4.477f, 10.0f, -10.0f, 10.0f)
                arcToRelative(9.95f, 9.95f, 0.0f, false, true, -4.981f, -1.327f)
                // An absolute line to (3.037, 22.0); the relative line after it returns to (3.872,
                // 17.826) before the arc to (2.0, 12.0).
                lineTo(3.037f, 22.0f)
                lineToRelative(0.835f, -4.174f)
                arcTo(9.95f, 9.95f, 0.0f, false, true, 2.0f, 12.0f)
                curveTo(2.0f, 6.477f, 6.477f, 2.0f, 12.0f, 2.0f)
                // Opens the inner contour at (12.0, 3.556), 1.556 units below the outer start
                // point.
                moveToRelative(0.0f, 1.556f)
                arcToRelative(8.519f, 8.519f, 0.0f, false, false, -6.515f, 14.008f)
                lineToRelative(-0.448f, 2.24f)
                lineToRelative(2.135f, -0.71f)
                // The large-arc flag is true here, so the arc takes the long way from (7.172,
                // 19.094) back to the inner start at (12.0, 3.556).
                arcTo(8.519f, 8.519f, 0.0f, true, false, 12.0f, 3.556f)
            }
        }.build()

        // The field was set just above, so this returns the newly built vector.
        return _whatsapp!!
    }
