/*
 * Defines a second lazily built 24 by 24 vector image, kept in a private nullable field and
 * returned by the `worldOutlined` getter. The first read builds the image and every later read
 * reuses it. It uses one black even-odd path with exactly two subpaths: a full outer circle of
 * radius 10 centred at (12, 12), and a single large inner outline that starts 1.709 units below
 * the top. Because the inner outline sits inside the circle, the even-odd fill paints only the
 * area between the two outlines.
 */
@file:JvmName("WorldOutlinedKt")

package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Getter with a one-time build: a non-null `worldOutlinedIcon` means the image already exists and
 * is returned unchanged.
 */
val worldOutlined: ImageVector
    get() {
        worldOutlinedIcon?.let { return it }
        // Width and height match the viewport, so one path unit equals one dp at the default 24.dp
        // size.
        worldOutlinedIcon = ImageVector.Builder(
            name = "WorldOutlined",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // With the even-odd rule, the inner subpath is subtracted from the outer disk, because
            // points inside both subpaths are crossed twice and stay unfilled.
            path(fill = SolidColor(Color.Black), pathFillType = PathFillType.EvenOdd) {
                moveTo(12f, 2f)
                // The circle is drawn as four relative cubic quarter arcs. From (12, 2), this one
                // ends at (22, 12), and the next two reach (12, 22) and then (2, 12).
                curveToRelative(5.556f, 0f, 10f, 4.444f, 10f, 10f)
                curveToRelative(0f, 5.47f, -4.444f, 10f, -10f, 10f)
                curveToRelative(-5.47f, 0f, -10f, -4.444f, -10f, -10f)
                // The first control point mirrors the previous curve's second control point across
                // the current point. That control point was (2, 17.556) with the current point at
                // (2, 12), so the mirror is (2, 6.444), and the curve returns to the start (12, 2)
                // to finish the circle without a `close()`.
                reflectiveCurveTo(6.444f, 2f, 12f, 2f)
                // Relative to (12, 2), the inner outline starts at (11.914, 3.709), inside the
                // circle, which makes it the hole under even-odd filling.
                moveToRelative(-0.086f, 1.709f)
                curveToRelative(-1.367f, 0f, -2.564f, 0.343f, -3.675f, 0.855f)
                curveToRelative(0.086f, 0f, 0.171f, 0.086f, 0.513f, 0f)
                curveToRelative(0.77f, -0.17f, 1.025f, 0f, 1.025f, 0.513f)
                curveToRelative(0f, 0.592f, -1.255f, 0.765f, -1.28f, 0.769f)
                curveToRelative(0f, 0f, -0.856f, 0.171f, -1.54f, 1.539f)
                curveToRelative(-0.17f, 0.427f, -0.512f, 0.683f, -0.94f, 0.854f)
                quadToRelative(-0.64f, 0.256f, -1.282f, 0f)
                curveToRelative(-0.085f, 0.086f, -0.171f, 0.086f, -0.256f, 0.086f)
                curveToRelative(-0.513f, 0.94f, -0.77f, 1.966f, -0.855f, 3.076f)
                curveToRelative(0.256f, 0.086f, 0.513f, 0f, 1.025f, -0.17f)
                curveToRelative(0.003f, -0.002f, 0.258f, -0.168f, 0.513f, 0.427f)
                curveToRelative(0.171f, 0.428f, 0.342f, 0.77f, 0.684f, 1.112f)
                curveToRelative(0.17f, 0f, 0.086f, 0.682f, 0.172f, 0.939f)
                curveToRelative(0.512f, 0.598f, 1.196f, 1.026f, 1.88f, 1.282f)
                curveToRelative(0.854f, 0.428f, 0.341f, 1.881f, 0.341f, 1.881f)
                curveToRelative(0.086f, 0.17f, 0.257f, 0.342f, 0.257f, 0.513f)
                curveToRelative(0.085f, 0.17f, 0f, 0.342f, -0.086f, 0.512f)
                curveToRelative(-0.01f, 0f, -0.681f, 0.009f, -0.342f, 1.197f)
                curveToRelative(0.086f, 0.085f, 0.086f, 0.171f, 0.086f, 0.257f)
                curveToRelative(1.197f, 0.598f, 2.479f, 0.94f, 3.846f, 0.94f)
                curveToRelative(4.615f, 0f, 8.29f, -3.676f, 8.547f, -8.462f)
                curveToRelative(0f, -1.71f, -0.513f, -3.334f, -1.453f, -4.701f)
                curveToRelative(0f, 1.111f, -1.112f, 0.854f, -1.112f, 0.854f)
                curveToRelative(-0.04f, -0.015f, -2.209f, -0.846f, -0.939f, 0f)
                curveToRelative(1.262f, 0.842f, 1.364f, 1.27f, 1.367f, 1.283f)
                curveToRelative(0f, 1.36f, -0.845f, 0.607f, -0.854f, 0.598f)
                curveToRelative(0f, 0f, -1.197f, -1.623f, -1.283f, -0.77f)
                curveToRelative(-0.085f, 0.855f, 1.881f, 1.796f, 1.881f, 1.796f)
                curveToRelative(-0.085f, 1.709f, -0.428f, 3.418f, -1.197f, 4.957f)
                curveToRelative(0f, 0f, -2.137f, 3.419f, -2.308f, 1.197f)
                curveToRelative(-0.169f, -2.2f, -0.59f, -2.893f, -0.597f, -2.906f)
                curveToRelative(0f, -0.342f, -0.087f, -0.684f, -0.172f, -1.026f)
                curveToRelative(-0.086f, -0.256f, -0.769f, -0.427f, -2.222f, -0.17f)
                curveToRelative(-0.342f, 0.085f, -0.77f, 0f, -1.111f, -0.171f)
                // The flag isPositiveArc = true sets the sweep direction of this small arc of
                // radius 1.68. It joins the curve before it to the one after it with a net move of
                // (-0.77, -0.77).
                arcToRelative(1.68f, 1.68f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.77f, -0.77f)
                curveToRelative(-0.085f, -0.77f, 0f, -1.624f, 0.257f, -2.394f)
                curveToRelative(0.342f, -0.683f, 0.855f, -1.282f, 1.538f, -1.624f)
                curveToRelative(0.428f, -0.085f, 0.77f, -0.17f, 1.198f, -0.17f)
                // Each reflective step mirrors the second control point of the curve just before
                // it, so the joins along this stretch stay smooth without repeating control
                // points.
                reflectiveCurveToRelative(0.854f, 0.085f, 1.196f, 0.256f)
                curveToRelative(1.538f, 0.513f, 1.795f, -0.427f, 1.624f, -0.683f)
                reflectiveCurveToRelative(-0.77f, 0f, -0.77f, 0f)
                curveToRelative(-0.427f, 0.085f, -0.854f, 0.085f, -1.196f, -0.086f)
                curveToRelative(0f, 0f, -0.086f, 0.513f, -0.94f, 0.086f)
                curveToRelative(-0.086f, 0f, -0.196f, 0f, -0.282f, -0.086f)
                reflectiveCurveToRelative(-0.154f, 0f, -0.154f, -0.085f)
                curveToRelative(0f, 0f, -0.248f, -0.214f, -0.76f, 0.427f)
                curveToRelative(-0.086f, 0.085f, -0.172f, 0.17f, -0.258f, 0.17f)
                // This short arc of radius 0.65 ends 0.341 units left and 0.086 units down from
                // the current point. The sweep flag decides which side of that chord it bulges to.
                arcToRelative(0.65f, 0.65f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.341f, 0.086f)
                curveToRelative(-0.171f, 0f, -0.257f, 0f, -0.342f, -0.085f)
                curveToRelative(-0.086f, 0f, -0.17f, -0.086f, -0.256f, -0.171f)
                curveToRelative(-0.006f, -0.012f, -0.333f, -0.684f, 0.769f, -0.684f)
                curveToRelative(0f, 0f, 0.341f, -0.341f, 0f, -0.598f)
                // A short straight step inside the curve chain. The next reflective command, if
                // any followed directly, would have no control point to mirror after a line.
                lineToRelative(-0.085f, -0.086f)
                curveToRelative(0.025f, -0.273f, 0.34f, -0.085f, 0.426f, -0.255f)
                curveToRelative(0.257f, -0.171f, 0.599f, -0.258f, 0.94f, -0.343f)
                curveToRelative(0.009f, -0.004f, 0.595f, -0.26f, 0f, -0.855f)
                curveToRelative(-0.007f, -0.006f, -0.34f, -0.25f, -0.341f, 0.171f)
                curveToRelative(0f, 0f, 0.341f, 0.513f, -0.257f, 0.342f)
                curveToRelative(-0.024f, -0.004f, -1.013f, -0.178f, -0.085f, -0.769f)
                curveToRelative(0f, 0f, 0.171f, -0.171f, 1.112f, -0.085f)
                curveToRelative(0.012f, -0.003f, 0.417f, -0.091f, -0.171f, -0.427f)
                curveToRelative(-0.086f, -0.086f, -0.172f, -0.258f, -0.257f, -0.343f)
                // `close()` draws the final segment back to (11.914, 3.709), which seals the hole
                // outline.
                close()
            }
        }.build()

        // The `!!` is safe here, because `worldOutlinedIcon` was assigned just above in this same
        // call.
        return worldOutlinedIcon!!
    }

/**
 * The suppression only silences the naming inspection for this private field. The field is the
 * only place the built image is kept between reads.
 */
@Suppress("ObjectPropertyName")
private var worldOutlinedIcon: ImageVector? = null
