/*
 * Builds a 24 by 24 vector image once and hands out the same instance on every later read. The
 * public `world` getter checks the private `worldIcon` field, and only when it is null runs the
 * builder and stores the result there. The image is one black path filled with the even-odd rule.
 * The first closed subpath traces the outer disk of radius about 10 around (12, 12). The open
 * subpaths after it lie inside that disk, so the even-odd rule cuts them out as empty shapes.
 * `@file:JvmName` fixes the class that Java callers see as `WorldKt`, so they reach the property
 * through `WorldKt.getWorld()`.
 */
@file:JvmName("WorldKt")

package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Lazy getter: the first read pays for parsing and building the path, and every later read returns
 * the object kept in `worldIcon` without building again.
 */
val world: ImageVector
    get() {
        // Early return on a filled cache keeps the builder below from running more than once per
        // stored value.
        worldIcon?.let { return it }
        // Because the default size (24.dp) equals the viewport (24 units), one path unit draws as
        // one dp at the default size, and the whole path scales when the image is drawn larger or
        // smaller.
        worldIcon = ImageVector.Builder(
            name = "World",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // Under EvenOdd a point is filled only when it lies inside an odd number of subpaths,
            // which makes the subpaths nested inside the outer disk render as holes. With NonZero
            // they could fill in instead, depending on their winding.
            path(fill = SolidColor(Color.Black), pathFillType = PathFillType.EvenOdd) {
                moveTo(12.515f, 2.013f)
                curveTo(17.798f, 2.28f, 22.0f, 6.65f, 22.0f, 12.0f)
                // Relative coordinates are added to the current point: the previous curve ended at
                // (22, 12), so this segment ends at (22 - 10, 12 + 10) = (12, 22).
                curveToRelative(0.0f, 5.47f, -4.444f, 10.0f, -10.0f, 10.0f)
                curveToRelative(-5.47f, 0.0f, -10.0f, -4.444f, -10.0f, -10.0f)
                // Starting from (2, 12), this arc of radius 10.2 ends at (2.382, 9.265). The two
                // quads that follow step on to (2.471, 8.962) and then (2.706, 8.311).
                arcToRelative(10.2f, 10.2f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.382f, -2.735f)
                quadToRelative(0.042f, -0.153f, 0.089f, -0.303f)
                quadToRelative(0.106f, -0.332f, 0.235f, -0.651f)
                // The absolute arc ends at (12, 2), which is not the subpath's start at (12.515,
                // 2.013). The following `close()` therefore adds a short straight segment to join
                // the outline.
                arcTo(9.99f, 9.99f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 12.0f, 2.0f)
                close()
                // Starts the first inner subpath at an absolute point inside the disk, so the
                // even-odd fill leaves its area empty.
                moveTo(5.162f, 11.658f)
                curveToRelative(-0.255f, -0.594f, -0.51f, -0.43f, -0.513f, -0.428f)
                curveToRelative(-0.449f, 0.15f, -0.701f, 0.235f, -0.93f, 0.196f)
                quadToRelative(-0.018f, 0.285f, -0.019f, 0.574f)
                arcToRelative(8.3f, 8.3f, 0.0f, isMoreThanHalf = false, isPositiveArc = false, 4.362f, 7.309f)
                curveToRelative(0.03f, -0.084f, 0.051f, -0.17f, 0.006f, -0.215f)
                curveToRelative(-0.339f, -1.188f, 0.333f, -1.197f, 0.342f, -1.197f)
                curveToRelative(0.086f, -0.17f, 0.171f, -0.341f, 0.086f, -0.512f)
                arcToRelative(0.4f, 0.4f, 0.0f, isMoreThanHalf = false, isPositiveArc = false, -0.048f, -0.171f)
                lineToRelative(-0.209f, -0.342f)
                // The command before this one is a line, not a curve, so there is no earlier
                // control point to mirror. The first control point falls on the current point, and
                // only (0.513, -1.453) acts as a control point.
                reflectiveCurveToRelative(0.513f, -1.453f, -0.342f, -1.88f)
                curveToRelative(-0.683f, -0.257f, -1.367f, -0.685f, -1.88f, -1.283f)
                curveToRelative(-0.033f, -0.102f, -0.04f, -0.272f, -0.047f, -0.44f)
                curveToRelative(-0.01f, -0.252f, -0.021f, -0.5f, -0.124f, -0.5f)
                curveToRelative(-0.342f, -0.341f, -0.513f, -0.684f, -0.684f, -1.11f)
                // This new subpath begins with no `close()` before it. Filling still treats the
                // earlier open subpath as closed, by an implied straight line back to (5.162,
                // 11.658).
                moveToRelative(7.308f, -7.8f)
                curveToRelative(0.042f, 0.075f, 0.086f, 0.151f, 0.129f, 0.194f)
                curveToRelative(0.588f, 0.336f, 0.183f, 0.424f, 0.17f, 0.427f)
                curveToRelative(-0.94f, -0.086f, -1.11f, 0.085f, -1.11f, 0.085f)
                curveToRelative(-0.93f, 0.591f, 0.06f, 0.765f, 0.084f, 0.769f)
                curveToRelative(0.598f, 0.17f, 0.257f, -0.342f, 0.257f, -0.342f)
                curveToRelative(0.0f, -0.422f, 0.334f, -0.177f, 0.342f, -0.17f)
                curveToRelative(0.594f, 0.594f, 0.008f, 0.85f, 0.0f, 0.854f)
                curveToRelative(-0.342f, 0.085f, -0.684f, 0.172f, -0.94f, 0.343f)
                curveToRelative(-0.038f, 0.074f, -0.12f, 0.08f, -0.202f, 0.086f)
                curveToRelative(-0.105f, 0.008f, -0.211f, 0.016f, -0.225f, 0.17f)
                lineToRelative(0.085f, 0.085f)
                curveToRelative(0.341f, 0.257f, 0.0f, 0.598f, 0.0f, 0.598f)
                curveToRelative(-1.102f, 0.0f, -0.775f, 0.672f, -0.769f, 0.684f)
                curveToRelative(0.085f, 0.085f, 0.17f, 0.17f, 0.256f, 0.17f)
                curveToRelative(0.085f, 0.086f, 0.17f, 0.086f, 0.342f, 0.086f)
                curveToRelative(0.085f, 0.0f, 0.17f, 0.0f, 0.341f, -0.085f)
                curveToRelative(0.086f, 0.0f, 0.172f, -0.086f, 0.257f, -0.171f)
                curveToRelative(0.513f, -0.641f, 0.761f, -0.427f, 0.761f, -0.427f)
                curveToRelative(0.0f, 0.042f, 0.017f, 0.043f, 0.045f, 0.043f)
                reflectiveCurveToRelative(0.067f, 0.0f, 0.11f, 0.042f)
                curveToRelative(0.085f, 0.085f, 0.195f, 0.086f, 0.28f, 0.086f)
                curveToRelative(0.855f, 0.427f, 0.941f, -0.086f, 0.941f, -0.086f)
                curveToRelative(0.342f, 0.17f, 0.769f, 0.171f, 1.196f, 0.086f)
                curveToRelative(0.0f, 0.0f, 0.599f, -0.257f, 0.77f, 0.0f)
                curveToRelative(0.17f, 0.256f, -0.086f, 1.196f, -1.624f, 0.683f)
                curveToRelative(-0.342f, -0.17f, -0.77f, -0.256f, -1.196f, -0.256f)
                curveToRelative(-0.365f, 0.0f, -0.668f, 0.062f, -1.015f, 0.133f)
                lineToRelative(-0.183f, 0.037f)
                curveToRelative(-0.683f, 0.342f, -1.196f, 0.94f, -1.538f, 1.624f)
                // One absolute end point, (9.777, 12), sits among the relative commands, so this
                // step does not depend on rounding built up through the segments before it.
                arcTo(5.75f, 5.75f, 0.0f, isMoreThanHalf = false, isPositiveArc = false, 9.777f, 12.0f)
                quadToRelative(0.257f, 0.513f, 0.77f, 0.77f)
                curveToRelative(0.342f, 0.17f, 0.77f, 0.256f, 1.111f, 0.17f)
                curveToRelative(1.453f, -0.256f, 2.136f, -0.085f, 2.222f, 0.171f)
                curveToRelative(0.085f, 0.342f, 0.172f, 0.684f, 0.172f, 1.026f)
                curveToRelative(0.008f, 0.013f, 0.428f, 0.705f, 0.597f, 2.906f)
                curveToRelative(0.172f, 2.222f, 2.308f, -1.197f, 2.308f, -1.197f)
                curveToRelative(0.77f, -1.539f, 1.112f, -3.248f, 1.197f, -4.957f)
                curveToRelative(0.0f, 0.0f, -1.966f, -0.94f, -1.88f, -1.795f)
                curveToRelative(0.085f, -0.854f, 1.282f, 0.77f, 1.282f, 0.77f)
                curveToRelative(0.009f, 0.008f, 0.854f, 0.76f, 0.854f, -0.6f)
                curveToRelative(-0.003f, -0.013f, -0.105f, -0.44f, -1.367f, -1.282f)
                curveToRelative(-1.27f, -0.846f, 0.899f, -0.015f, 0.94f, 0.0f)
                curveToRelative(0.0f, 0.0f, 0.782f, 0.181f, 1.034f, -0.417f)
                // This is the largest inner stroke, an 8.3-radius arc running parallel to the
                // outer rim. It is followed by a short curve and then a new subpath, without a
                // `close()`.
                arcToRelative(8.3f, 8.3f, 0.0f, isMoreThanHalf = false, isPositiveArc = false, -6.64f, -3.857f)
                curveToRelative(0.032f, 0.042f, 0.062f, 0.096f, 0.093f, 0.15f)
                // The last inner subpath, like the two before it, is left open and only closes
                // implicitly when filled.
                moveToRelative(-2.693f, 1.22f)
                curveToRelative(0.0f, -0.514f, -0.256f, -0.684f, -1.025f, -0.514f)
                curveToRelative(-0.252f, 0.063f, -0.364f, 0.033f, -0.44f, 0.013f)
                lineToRelative(-0.02f, -0.005f)
                arcToRelative(8.34f, 8.34f, 0.0f, isMoreThanHalf = false, isPositiveArc = false, -3.734f, 3.75f)
                arcToRelative(0.27f, 0.27f, 0.0f, isMoreThanHalf = false, isPositiveArc = false, 0.177f, -0.083f)
                quadToRelative(0.642f, 0.256f, 1.283f, 0.0f)
                curveToRelative(0.427f, -0.17f, 0.768f, -0.427f, 0.939f, -0.854f)
                curveToRelative(0.684f, -1.368f, 1.54f, -1.54f, 1.54f, -1.54f)
                curveToRelative(0.025f, -0.003f, 1.28f, -0.176f, 1.28f, -0.768f)
            }
        }.build()

        // The `!!` cannot fail here, since `worldIcon` was assigned the built image just above.
        return worldIcon!!
    }

/**
 * Silences the naming inspection for this private mutable backing field. The field is null until
 * the first read of `world` fills it.
 */
@Suppress("ObjectPropertyName")
private var worldIcon: ImageVector? = null
