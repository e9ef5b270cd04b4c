/*
 * Builds the return-to-direct icon lazily. The first read of returnDirect assembles two filled
 * paths in a 24 by 24 viewport, caches the vector in this file's private variable and returns that
 * same vector on every later read. The first path is a right-pointing arrowhead whose shaft loops
 * round the left side and ends in a bar along the bottom. The second is a separate disc inside
 * that loop.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var cachedVector: ImageVector? = null

/**
 * Return to direct icon.
 */
public val returnDirect: ImageVector
    get() {
        if (cachedVector != null) return cachedVector!!
        return ImageVector.Builder(
            name = "ReturnDirect",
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
                // Arrowhead: from its base at x 18.056 the outline climbs to (18.91, 2.1) and runs
                // to the tip, where a 0.574-radius arc at x 21.764 rounds it between y 4.126 and
                // 5.054. It then comes back to (18.056, 6.617).
                moveTo(18.056f, 2.564f)
                curveToRelative(0.0f, -0.453f, 0.492f, -0.72f, 0.854f, -0.464f)
                lineToRelative(2.854f, 2.026f)
                arcToRelative(0.574f, 0.574f, 0.0f, false, isPositiveArc = true, 0.0f, 0.928f)
                lineTo(18.91f, 7.081f)
                curveToRelative(-0.361f, 0.256f, -0.854f, -0.011f, -0.854f, -0.464f)
                verticalLineTo(5.344f)
                // From (18.056, 5.344) the inner edge of the shaft runs left and curves round
                // through (3.684, 12.843) to (11.664, 20.327). At the top the band is 5.344 - 3.66
                // = 1.684 thick.
                horizontalLineToRelative(-7.077f)
                curveToRelative(-0.529f, 0.0f, -0.535f, 0.004f, -0.824f, 0.056f)
                curveToRelative(-3.936f, 0.701f, -6.471f, 3.33f, -6.471f, 7.443f)
                curveToRelative(0.0f, 4.62f, 3.33f, 7.484f, 7.98f, 7.484f)
                horizontalLineToRelative(6.183f)
                // The bottom bar ends in a rounded cap reaching x 18.574. The outer edge then
                // returns through (2, 12.844) to the top at y 3.66 and closes on the arrowhead
                // base.
                curveToRelative(0.258f, 0.0f, 0.727f, 0.261f, 0.727f, 0.837f)
                curveToRelative(0.0f, 0.575f, -0.473f, 0.835f, -0.727f, 0.835f)
                horizontalLineToRelative(-6.183f)
                curveTo(6.084f, 22.0f, 2.0f, 18.389f, 2.0f, 12.844f)
                curveToRelative(0.0f, -5.039f, 3.285f, -8.42f, 8.155f, -9.138f)
                curveToRelative(0.349f, -0.052f, 0.745f, -0.046f, 0.825f, -0.046f)
                horizontalLineToRelative(7.076f)
                close()
            }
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
                // Four curves trace a near-circle of radius about 3.37 around (12.634, 12.807).
                // The last curve ends back at the starting point, so the fill encloses the disc
                // without a close call.
                moveTo(12.634f, 9.354f)
                curveToRelative(1.86f, 0.0f, 3.368f, 1.546f, 3.368f, 3.453f)
                curveToRelative(0.0f, 1.908f, -1.508f, 3.454f, -3.368f, 3.454f)
                reflectiveCurveToRelative(-3.367f, -1.546f, -3.367f, -3.454f)
                curveToRelative(0.0f, -1.907f, 1.507f, -3.453f, 3.367f, -3.453f)
            }
        }.build().also { cachedVector = it }
    }

private fun doNothing() {}
