/*
 * Builds the filled search icon lazily. The first read of search assembles two paths in a 24 by 24
 * viewport, stores the vector in this file's private cache and returns it, and later reads get the
 * stored vector. One path draws a solid disc, and the other draws a ring with a diagonal handle.
 * The disc sits inside the ring's opening.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var cachedVector: ImageVector? = null

/**
 * Search icon.
 */
public val search: ImageVector
    get() {
        if (cachedVector != null) return cachedVector!!
        return ImageVector.Builder(
            name = "Search",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType
            ) {
                // Two radius-5 arcs spanning the 10-unit diameter draw a disc centred at (10, 10).
                moveTo(10.0f, 5.0f)
                arcToRelative(5.0f, 5.0f, 0.0f, isMoreThanHalf = true, isPositiveArc = true, 0.0f, 10.0f)
                arcToRelative(5.0f, 5.0f, 0.0f, false, isPositiveArc = true, 0.0f, -10.0f)
            }
            // Even-odd fill turns the inner radius-6.5 circle into a hole. With the outer radius
            // of 8, the ring is 1.5 units thick, and a 1.5-unit gap is left around the radius-5
            // disc.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd
            ) {
                moveTo(10.0f, 2.0f)
                arcToRelative(8.0f, 8.0f, 0.0f, false, isPositiveArc = true, 6.162f, 13.1f)
                // The handle runs 5.618 units down and to the right. Its end cap is a radius-0.75
                // half-circle, which matches the handle width of 1.5 between (16.162, 15.1) and
                // (15.102, 16.161).
                lineToRelative(5.618f, 5.619f)
                arcToRelative(0.75f, 0.75f, 0.0f, false, isPositiveArc = true, -1.06f, 1.06f)
                lineToRelative(-5.618f, -5.618f)
                arcTo(8.0f, 8.0f, 0.0f, isMoreThanHalf = true, isPositiveArc = true, 10.0f, 2.0f)
                // Moves from the closing point (10, 2) down to (10, 3.5), the top of the inner
                // circle.
                moveToRelative(0.0f, 1.5f)
                arcToRelative(6.5f, 6.5f, 0.0f, isMoreThanHalf = true, isPositiveArc = false, 0.0f, 13.0f)
                arcToRelative(6.5f, 6.5f, 0.0f, false, isPositiveArc = false, 0.0f, -13.0f)
            }
        }.build().also { cachedVector = it }
    }

private fun doNothing() {}
