/*
 * Defines one 24 by 24 vector icon that is built on the first read, stored in a file-private
 * variable and served from there afterwards. It is a single black path with no stroke and the
 * default non-zero fill type. The path has one subpath, built from curves, straight segments and
 * arcs, which starts and ends at the same point without calling close().
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Null until the getter below assigns the built icon; nothing in this file clears it.
 */
private var phoneCache: ImageVector? = null

val phone: ImageVector
    get() {
        // A cache hit returns at once, so the builder runs only while the cache is null.
        phoneCache?.let { return it }

        return ImageVector.Builder(
            name = "Phone",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                stroke = null, strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType
            ) {
                // Every segment after this one is relative, so changing this start point shifts
                // the whole shape without changing its form.
                moveTo(4.883f, 2.563f)
                curveToRelative(0.614f, -0.378f, 1.328f, -0.729f, 2.005f, -0.479f)
                curveToRelative(0.45f, 0.166f, 0.838f, 0.488f, 1.083f, 0.926f)
                lineToRelative(1.792f, 3.209f)
                curveToRelative(0.468f, 0.839f, 0.293f, 1.891f, -0.423f, 2.532f)
                lineToRelative(-0.015f, 0.013f)
                lineToRelative(-0.737f, 0.643f)
                curveToRelative(-0.344f, 0.3f, -0.48f, 0.78f, -0.258f, 1.18f)
                curveToRelative(0.344f, 0.619f, 1.004f, 1.546f, 2.269f, 2.811f)
                curveToRelative(1.267f, 1.268f, 2.196f, 1.93f, 2.816f, 2.275f)
                curveToRelative(0.4f, 0.222f, 0.88f, 0.085f, 1.18f, -0.259f)
                lineToRelative(0.643f, -0.735f)
                lineToRelative(0.012f, -0.015f)
                arcToRelative(2.05f, 2.05f, 0f, isMoreThanHalf = false, isPositiveArc = true, 2.531f, -0.424f)
                // The straight step of 3.208 by 1.794 repeats the earlier 1.792 by 3.209 step with
                // the axes swapped.
                lineToRelative(3.208f, 1.794f)
                curveToRelative(0.444f, 0.248f, 0.769f, 0.645f, 0.932f, 1.102f)
                curveToRelative(0.239f, 0.667f, -0.105f, 1.367f, -0.476f, 1.97f)
                arcToRelative(5.69f, 5.69f, 0f, isMoreThanHalf = false, isPositiveArc = true, -3.796f, 2.607f)
                lineToRelative(-0.386f, 0.072f)
                curveToRelative(-1.641f, 0.307f, -3.357f, 0.358f, -4.875f, -0.338f)
                curveToRelative(-1.507f, -0.69f, -3.482f, -1.924f, -5.696f, -4.14f)
                curveToRelative(-2.351f, -2.351f, -3.593f, -4.623f, -4.254f, -6.298f)
                curveToRelative(-0.58f, -1.468f, -0.517f, -3.083f, -0.199f, -4.628f)
                lineToRelative(0.012f, -0.058f)
                // The relative offsets sum to zero on both axes, so this arc ends exactly at the
                // start (4.883, 2.563) and the shape closes without close(). Any change to an
                // offset above must be balanced elsewhere, or a visible closing edge appears.
                // Along the way the path reaches x 2.239 to 21.921 and y 2.084 to 21.785.
                arcToRelative(5.8f, 5.8f, 0f, isMoreThanHalf = false, isPositiveArc = true, 2.632f, -3.76f)
            }
        }
            .build()
            .also { phoneCache = it }
    }
