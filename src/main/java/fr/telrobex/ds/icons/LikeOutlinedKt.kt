/*
 * Builds a 24 by 24 vector image named LikeOutlined on the first read of likeOutlined, caches it
 * in the private _likeOutlined field and returns that cached instance afterwards. Its single black
 * path uses the even-odd rule over three subpaths: an outer contour, a small closed rectangle and
 * an inner contour. A point covered by an even number of them stays unfilled, so wherever the
 * rectangle or the inner contour lies within the outer one, it becomes an opening.
 */
@file:JvmName("LikeOutlinedKt")

package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val likeOutlined: ImageVector
    get() {
        // Reading into a val allows the smart cast to non-null that a top-level var would block.
        val current = _likeOutlined
        if (current != null) return current
        val icon = ImageVector.Builder(
            name = "LikeOutlined",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // Stroke is null, so only the EvenOdd fill draws and the stroke arguments have no
            // effect.
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                // The outer contour starts here and has no close(). Its last curve leads back
                // toward this start, and the fill closes any remaining gap with a straight line.
                moveTo(11.668f, 2.585f)
                curveToRelative(0.869f, -0.692f, 1.855f, -0.77f, 2.831f, -0.234f)
                curveToRelative(1.025f, 0.566f, 1.523f, 1.454f, 1.445f, 2.566f)
                curveToRelative(-0.058f, 0.82f, -0.351f, 1.56f, -0.634f, 2.273f)
                lineToRelative(-0.059f, 0.156f)
                curveToRelative(-0.127f, 0.302f, -0.254f, 0.624f, -0.38f, 0.927f)
                // A quadratic curve with a single control point, at -0.209,0.497 from the current
                // point, ending -0.401,0.995 away.
                quadToRelative(-0.209f, 0.497f, -0.401f, 0.995f)
                curveToRelative(-0.01f, 0.02f, -0.03f, 0.04f, -0.03f, 0.068f)
                horizontalLineToRelative(0.079f)
                lineToRelative(4.852f, 0.02f)
                curveToRelative(1.172f, 0f, 2.129f, 0.956f, 2.129f, 2.127f)
                lineToRelative(-0.01f, -0.01f)
                curveToRelative(0f, 0.761f, -0.39f, 1.424f, -0.996f, 1.805f)
                curveToRelative(0.156f, 0.302f, 0.244f, 0.634f, 0.244f, 0.995f)
                // The arguments are the x and y radii, axis rotation, the large-arc flag, the
                // sweep flag and the end offset. Radius 2.12 spans a chord of about 2.06 to
                // -0.996,1.805, under the 4.24 diameter, so the radii are used as given.
                arcToRelative(2.12f, 2.12f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.996f, 1.805f)
                arcToRelative(2.14f, 2.14f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.79f, 2.82f)
                // The absolute arcTo ends exactly at 17.057,22. From there lineTo draws the bottom
                // edge 8.473 units left to 8.584,22.
                arcTo(2.133f, 2.133f, 0f, isMoreThanHalf = false, isPositiveArc = true, 17.057f, 22f)
                lineTo(8.584f, 22f)
                curveToRelative(-0.508f, 0f, -0.938f, -0.108f, -1.29f, -0.313f)
                arcToRelative(1.22f, 1.22f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.8f, 0.312f)
                lineTo(3.74f, 21.999f)
                curveToRelative(-0.683f, 0f, -1.24f, -0.556f, -1.24f, -1.239f)
                // These steps trace the left part: from 3.74,21.999 a curve goes to 2.5,20.76, a
                // line runs up to y 10.576, a curve rounds to 3.74,9.336, and a line goes right
                // 2.773 to 6.513,9.336.
                lineTo(2.5f, 10.576f)
                curveToRelative(0f, -0.683f, 0.557f, -1.24f, 1.24f, -1.24f)
                horizontalLineToRelative(2.773f)
                curveToRelative(0.175f, 0f, 0.342f, 0.04f, 0.498f, 0.108f)
                curveToRelative(0.78f, -1.19f, 1.572f, -2.41f, 2.334f, -3.59f)
                lineToRelative(1.434f, -2.225f)
                curveToRelative(0.274f, -0.42f, 0.528f, -0.76f, 0.889f, -1.044f)
                // The rectangle runs from 3.965,10.81 to 6.269,20.546. It sits inside the left
                // part traced above (x 2.5 to 6.513, y 9.336 to 22), so EvenOdd leaves it
                // unfilled, with a filled band 1.465 wide to its left.
                moveTo(3.965f, 10.81f)
                verticalLineToRelative(9.736f)
                horizontalLineToRelative(2.304f)
                lineTo(6.269f, 10.81f)
                close()
                // The third subpath starts at the absolute point 13.221,3.444. Its final arc lands
                // on 13.221,3.444 again, so it closes on itself without close().
                moveTo(13.221f, 3.444f)
                curveToRelative(-0.205f, 0f, -0.42f, 0.088f, -0.655f, 0.273f)
                curveToRelative(-0.205f, 0.156f, -0.37f, 0.39f, -0.566f, 0.693f)
                lineToRelative(-1.435f, 2.224f)
                curveToRelative(-0.801f, 1.249f, -1.64f, 2.537f, -2.46f, 3.795f)
                curveToRelative(-0.245f, 0.38f, -0.362f, 0.78f, -0.362f, 1.25f)
                verticalLineToRelative(7.98f)
                curveToRelative(0f, 0.643f, 0.225f, 0.868f, 0.85f, 0.868f)
                // Runs from 8.593,20.527 right by 8.474 to 17.067,20.527, where the stepped right
                // side begins.
                horizontalLineToRelative(8.474f)
                // Each pair of arcs, like this one, moves 0.664 right and then 0.664 back while
                // dropping about 1.327. Each chord is about 0.94 against a radius of 0.67, so
                // every arc is close to a quarter circle and the pair bulges right as a half
                // round.
                arcToRelative(0.67f, 0.67f, 0f, isMoreThanHalf = false, isPositiveArc = false, 0.664f, -0.663f)
                arcToRelative(0.665f, 0.665f, 0f, isMoreThanHalf = false, isPositiveArc = false, -0.664f, -0.664f)
                horizontalLineToRelative(-0.107f)
                // The sweep flag is true here, opposite to the arc pair above, so this radius
                // 0.737 arc bends the other way while moving 0.733 left and 0.732 up.
                arcToRelative(0.737f, 0.737f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.733f, -0.732f)
                curveToRelative(0f, -0.4f, 0.333f, -0.731f, 0.733f, -0.731f)
                horizontalLineToRelative(0.898f)
                arcToRelative(0.67f, 0.67f, 0f, isMoreThanHalf = false, isPositiveArc = false, 0.665f, -0.663f)
                arcToRelative(0.665f, 0.665f, 0f, isMoreThanHalf = false, isPositiveArc = false, -0.665f, -0.665f)
                horizontalLineToRelative(-0.136f)
                arcToRelative(0.737f, 0.737f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.733f, -0.73f)
                curveToRelative(0f, -0.4f, 0.332f, -0.732f, 0.733f, -0.732f)
                horizontalLineToRelative(0.888f)
                arcToRelative(0.67f, 0.67f, 0f, isMoreThanHalf = false, isPositiveArc = false, 0.663f, -0.664f)
                arcToRelative(0.664f, 0.664f, 0f, isMoreThanHalf = false, isPositiveArc = false, -0.663f, -0.663f)
                horizontalLineToRelative(-0.117f)
                arcToRelative(0.74f, 0.74f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.732f, -0.732f)
                curveToRelative(0f, -0.4f, 0.332f, -0.732f, 0.732f, -0.732f)
                // Goes from 18.493 to x 19.361, then 0.029 up to y 12.127, before the last arc
                // pair ends at 19.361,10.8.
                horizontalLineToRelative(0.868f)
                verticalLineToRelative(-0.029f)
                arcToRelative(0.67f, 0.67f, 0f, isMoreThanHalf = false, isPositiveArc = false, 0.664f, -0.664f)
                arcToRelative(0.664f, 0.664f, 0f, isMoreThanHalf = false, isPositiveArc = false, -0.664f, -0.663f)
                // Runs 4.852 left and 0.02 up to 14.509,10.78.
                lineToRelative(-4.852f, -0.02f)
                curveToRelative(-0.284f, -0.01f, -0.937f, -0.01f, -1.347f, -0.605f)
                // The previous curve's second control point sits 0.41 right and 0.595 below its
                // end. Mirrored, this curve's first control lies 0.41 left and 0.595 up from the
                // current point.
                reflectiveCurveToRelative(-0.166f, -1.2f, -0.068f, -1.463f)
                curveToRelative(0.136f, -0.341f, 0.273f, -0.683f, 0.41f, -1.014f)
                curveToRelative(0.127f, -0.303f, 0.254f, -0.605f, 0.371f, -0.908f)
                lineToRelative(0.059f, -0.156f)
                curveToRelative(0.263f, -0.673f, 0.497f, -1.249f, 0.536f, -1.844f)
                curveToRelative(0.039f, -0.546f, -0.156f, -0.888f, -0.683f, -1.18f)
                arcToRelative(1.3f, 1.3f, 0f, isMoreThanHalf = false, isPositiveArc = false, -0.566f, -0.166f)
            }
        }.build()
        // Stored, so the next read skips the builder.
        _likeOutlined = icon
        return icon
    }

/**
 * Null until likeOutlined is first read.
 */
@Suppress("ObjectPropertyName", "ObjectPropertyNaming")
private var _likeOutlined: ImageVector? = null
