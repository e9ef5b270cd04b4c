/*
 * Builds the icon's vector on the first read of Youtube, stores it in the private _youtube field
 * and returns that same instance on every later read. The drawing is one black path made of two
 * subpaths: a rounded rectangle and a small triangle inside it. Because the path uses the even-odd
 * fill rule, the triangle is left unpainted and shows as a cut-out.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Lazily built vector for the icon "Youtube"
 */
val Youtube: ImageVector
    get() {
        // The vector is built only when the cache field is still null, so later reads skip the
        // builder and the path commands entirely.
        if (_youtube != null) {
            return _youtube!!
        }
        
        // The 24 by 24 viewport is mapped onto a 24dp by 24dp default size, so one path unit is
        // 1dp when the icon is drawn at its default size.
        _youtube = ImageVector.Builder(
            name = "Youtube",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            // Under even-odd filling, the triangle lies inside the outer outline, so the triangle
            // area is crossed twice and stays unpainted.
            path(
                fill = SolidColor(Color.Black),
                pathFillType = PathFillType.EvenOdd
            ) {
                // The outer outline runs clockwise from the top middle. Adding up the relative
                // steps, its right edge reaches x 22 and its bottom reaches y 19. The return trip
                // reaches x 2, so the shape spans x 2 to 22 and y 5 to 19.
                moveTo(12.081f, 5f)
                curveToRelative(0.04f, 0f, 4.211f, 0.028f, 6.996f, 0.229f)
                curveToRelative(0.392f, 0.046f, 1.244f, 0.063f, 2.004f, 0.854f)
                curveToRelative(0.599f, 0.6f, 0.758f, 1.974f, 0.758f, 1.974f)
                curveToRelative(0.002f, 0.02f, 0.161f, 1.621f, 0.161f, 3.216f)
                verticalLineToRelative(1.503f)
                curveToRelative(0f, 1.604f, -0.161f, 3.21f, -0.161f, 3.21f)
                curveToRelative(-0.003f, 0.021f, -0.183f, 1.37f, -0.778f, 1.967f)
                curveToRelative(-0.76f, 0.79f, -1.602f, 0.793f, -1.994f, 0.84f)
                curveToRelative(-2.79f, 0.2f, -6.973f, 0.207f, -6.995f, 0.207f)
                curveToRelative(0f, 0f, -5.198f, -0.047f, -6.798f, -0.2f)
                curveToRelative(-0.446f, -0.082f, -1.443f, -0.056f, -2.204f, -0.847f)
                curveToRelative(-0.593f, -0.596f, -0.829f, -1.944f, -0.833f, -1.967f)
                curveToRelative(0f, 0f, -0.237f, -1.606f, -0.237f, -3.21f)
                verticalLineToRelative(-1.503f)
                curveToRelative(0f, -1.605f, 0.238f, -3.21f, 0.238f, -3.21f)
                curveToRelative(0.001f, -0.006f, 0.215f, -1.368f, 0.814f, -1.967f)
                curveToRelative(0.761f, -0.79f, 1.623f, -0.82f, 2.013f, -0.867f)
                // An absolute curve ends at (12.072, 5), which is 0.009 short of the start point.
                // close() bridges that gap.
                curveTo(7.864f, 5.027f, 12.072f, 5f, 12.072f, 5f)
                close()
                // The triangle has points (9.92, 14.723), (15.172, 12.122) and (9.92, 9.522). Its
                // upright edge is at x 9.92 and it points right.
                moveTo(9.92f, 14.723f)
                lineToRelative(5.252f, -2.602f)
                lineToRelative(-5.252f, -2.6f)
                close()
            }
        }.build()
        return _youtube!!
    }

/**
 * The cache field is null until the first read. Being private, it is written only by the getter.
 */
private var _youtube: ImageVector? = null
