/*
 * Exposes one 24 by 24 vector icon as a top-level property. It is built on the first read and kept
 * in a file-private variable, and every later read returns the stored instance. The single black,
 * strokeless path uses the even-odd rule, and several of its subpaths lie inside others, so each
 * nested one appears as a gap. For example, the circle of radius 3.325 around (10.57, 7.74) from
 * the first subpath lies inside the outline of radius about 4.76 drawn later, so only the ring
 * between the two is filled.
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

/**
 * Starts as null and is assigned once by the getter below; nothing in this file clears it.
 */
private var peopleOutlinedCache: ImageVector? = null

val peopleOutlined: ImageVector
    get() {
        // A cache hit returns immediately, so the builder runs only while the cache is still null.
        peopleOutlinedCache?.let { return it }

        return ImageVector.Builder(
            name = "PeopleOutlined",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            // Only the black fill paints; the stroke is null with width 0, so the cap, join and
            // miter values have no visible effect.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                stroke = null, strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd
            ) {
                // First subpath: four arcs of radius 3.325 leave (10.571, 11.053) and return to
                // (10.57, 11.052), tracing a circle centred near (10.57, 7.737).
                moveTo(10.571f, 11.053f)
                arcToRelative(3.325f, 3.325f, 0f, isMoreThanHalf = false, isPositiveArc = false, 3.334f, -3.316f)
                arcTo(3.325f, 3.325f, 0f, isMoreThanHalf = false, isPositiveArc = false, 10.57f, 4.42f)
                arcToRelative(3.325f, 3.325f, 0f, isMoreThanHalf = false, isPositiveArc = false, -3.333f, 3.316f)
                arcToRelative(3.325f, 3.325f, 0f, isMoreThanHalf = false, isPositiveArc = false, 3.333f, 3.316f)
                // Measured from the circle's end point: (10.57 + 3.857, 11.052 - 0.537) = (14.427,
                // 10.515).
                moveToRelative(3.857f, -0.537f)
                arcToRelative(4.7f, 4.7f, 0f, isMoreThanHalf = false, isPositiveArc = false, 0.819f, -3.683f)
                quadToRelative(0.207f, -0.043f, 0.43f, -0.044f)
                curveToRelative(1.152f, 0f, 2.084f, 0.929f, 2.084f, 2.07f)
                reflectiveCurveToRelative(-0.932f, 2.069f, -2.085f, 2.069f)
                curveToRelative(-0.468f, 0f, -0.9f, -0.153f, -1.248f, -0.412f)
                // The previous subpath ended back at (14.427, 10.515), so this move lands at
                // (13.418, 11.533), where the outline that encloses the first circle begins.
                moveToRelative(-1.009f, 1.018f)
                curveToRelative(-0.794f, 0.59f, -1.78f, 0.94f, -2.848f, 0.94f)
                curveToRelative(-2.63f, 0f, -4.761f, -2.121f, -4.761f, -4.737f)
                reflectiveCurveTo(7.94f, 3f, 10.57f, 3f)
                arcToRelative(4.76f, 4.76f, 0f, isMoreThanHalf = false, isPositiveArc = true, 4.192f, 2.487f)
                arcToRelative(3.5f, 3.5f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0.913f, -0.119f)
                curveToRelative(1.94f, 0f, 3.513f, 1.563f, 3.513f, 3.49f)
                curveToRelative(0f, 1.247f, -0.657f, 2.34f, -1.645f, 2.958f)
                arcToRelative(3.5f, 3.5f, 0f, isMoreThanHalf = false, isPositiveArc = true, -1.868f, 0.533f)
                arcToRelative(3.5f, 3.5f, 0f, isMoreThanHalf = false, isPositiveArc = true, -2.257f, -0.815f)
                // Moves from (13.418, 11.534) to (17.713, 19.579). This closed subpath spans x
                // 3.428 to 17.713 and rises to about y 16.3, so it sits inside the later outline
                // whose bottom is y 21 and left edge x 2, and even-odd leaves it unfilled.
                moveToRelative(4.295f, 8.045f)
                verticalLineToRelative(-1.1f)
                curveToRelative(0f, -0.843f, -0.464f, -1.618f, -1.21f, -2.02f)
                lineToRelative(-0.245f, -0.131f)
                arcToRelative(12.13f, 12.13f, 0f, isMoreThanHalf = false, isPositiveArc = false, -11.736f, 0.137f)
                arcToRelative(2.16f, 2.16f, 0f, isMoreThanHalf = false, isPositiveArc = false, -1.094f, 1.877f)
                verticalLineToRelative(1.237f)
                // close() returns to (17.713, 19.579); the following moveTo is absolute, so it
                // does not depend on where close() leaves the pen.
                close()
                // Absolute start at (16.937, 15.078). The quad that ends this subpath lands back
                // on that exact point.
                moveTo(16.937f, 15.078f)
                lineTo(17.183f, 15.21f)
                arcToRelative(3.72f, 3.72f, 0f, isMoreThanHalf = false, isPositiveArc = true, 1.735f, 2f)
                horizontalLineToRelative(1.652f)
                verticalLineToRelative(-0.436f)
                curveToRelative(0f, -0.483f, -0.266f, -0.928f, -0.695f, -1.158f)
                lineToRelative(-0.181f, -0.098f)
                arcToRelative(8.6f, 8.6f, 0f, isMoreThanHalf = false, isPositiveArc = false, -3.976f, -1.02f)
                quadToRelative(0.62f, 0.258f, 1.219f, 0.58f)
                // Measured from (16.937, 15.078), this move gives (12.441, 13.598), the start of
                // the largest outline.
                moveToRelative(-4.496f, -1.48f)
                arcToRelative(13.57f, 13.57f, 0f, isMoreThanHalf = false, isPositiveArc = false, -8.627f, 1.634f)
                // Absolute arc, fixing the lower-left corner at (2, 18.342) whatever the relative
                // steps before it do.
                arcTo(3.58f, 3.58f, 0f, isMoreThanHalf = false, isPositiveArc = false, 2f, 18.342f)
                verticalLineToRelative(1.71f)
                arcToRelative(0.95f, 0.95f, 0f, isMoreThanHalf = false, isPositiveArc = false, 0.952f, 0.948f)
                lineTo(18.19f, 21f)
                arcToRelative(0.95f, 0.95f, 0f, isMoreThanHalf = false, isPositiveArc = false, 0.953f, -0.947f)
                verticalLineToRelative(-1.421f)
                // At y 18.632 the outline steps right from x 19.143 to 21.048 before it climbs to
                // x 22.
                horizontalLineToRelative(1.905f)
                arcToRelative(0.95f, 0.95f, 0f, isMoreThanHalf = false, isPositiveArc = false, 0.952f, -0.948f)
                verticalLineToRelative(-0.91f)
                curveToRelative(0f, -1.006f, -0.555f, -1.93f, -1.445f, -2.409f)
                lineToRelative(-0.182f, -0.097f)
                arcToRelative(10f, 10f, 0f, isMoreThanHalf = false, isPositiveArc = false, -4.697f, -1.191f)
                // Ends at (12.442, 13.599), 0.001 from the start (12.441, 13.598), so the implied
                // closing edge is negligible.
                arcToRelative(10f, 10f, 0f, isMoreThanHalf = false, isPositiveArc = false, -3.234f, 0.522f)
            }
        }
            .build()
            .also { peopleOutlinedCache = it }
    }
