/*
 * Lazily builds a 24-by-24 vector icon from three filled paths, caching it in a file-private field
 * so later reads return the same ImageVector. The first path is one solid closed outline. The
 * second is a small oval. The third uses even-odd fill to cut two holes in a larger shape, and one
 * of those holes surrounds the small oval.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Null until the getter below first builds the icon.
 */
private var jump10Cache: ImageVector? = null

/**
 * ## Jump10
 */
val jump10: ImageVector
    get() {
        val cached = jump10Cache
        if (cached != null) return cached
        val v = ImageVector.Builder(
            name = "Jump10",
            defaultWidth = 24.dp, defaultHeight = 24.dp,
            viewportWidth = 24f, viewportHeight = 24f,
        ).apply {
            // One closed outline starting at (12.268, 2.09). Its outer edge is a band edge
            // reaching 9.5 from about (12, 12.65), for example out to (21.5, 12.649) and (12,
            // 21.999). It returns along an inner edge about 7.9 from that centre, then forms a tab
            // ending at (9.583, 3.919) before close() rejoins the start.
            path(fill = SolidColor(Color.Black)) {
                moveTo(12.268f, 2.09f)
                arcToRelative(0.512f, 0.512f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0.802f, 0.419f)
                verticalLineToRelative(0.848f)
                curveToRelative(4.743f, 0.524f, 8.43f, 4.484f, 8.43f, 9.292f)
                curveToRelative(0.0f, 5.165f, -4.253f, 9.35f, -9.5f, 9.35f)
                reflectiveCurveToRelative(-9.5f, -4.185f, -9.5f, -9.35f)
                arcToRelative(9.25f, 9.25f, 0f, isMoreThanHalf = false, isPositiveArc = true, 2.798f, -6.627f)
                curveToRelative(0.292f, -0.285f, 0.761f, -0.264f, 1.05f, 0.025f)
                curveToRelative(0.324f, 0.323f, 0.294f, 0.847f, -0.027f, 1.173f)
                arcToRelative(7.7f, 7.7f, 0f, isMoreThanHalf = false, isPositiveArc = false, -2.238f, 5.43f)
                curveToRelative(0.0f, 4.303f, 3.545f, 7.791f, 7.917f, 7.791f)
                reflectiveCurveToRelative(7.917f, -3.488f, 7.917f, -7.792f)
                curveToRelative(0.0f, -3.946f, -2.98f, -7.207f, -6.847f, -7.721f)
                verticalLineToRelative(1.238f)
                curveToRelative(0.0f, 0.409f, -0.462f, 0.65f, -0.802f, 0.419f)
                lineTo(9.583f, 4.757f)
                arcToRelative(0.506f, 0.506f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0f, -0.838f)
                close()
            }
            // A solid oval centred near (14.04, 12.65), about 1.87 wide and 3.46 tall. It is
            // painted as its own path, so the next path's even-odd rule does not cut it, and it
            // sits inside the larger oval hole that path makes.
            path(fill = SolidColor(Color.Black)) {
                moveTo(14.04f, 10.918f)
                curveToRelative(0.59f, 0.0f, 0.934f, 0.685f, 0.934f, 1.731f)
                reflectiveCurveToRelative(-0.344f, 1.732f, -0.935f, 1.732f)
                reflectiveCurveToRelative(-0.934f, -0.686f, -0.934f, -1.732f)
                reflectiveCurveToRelative(0.343f, -1.731f, 0.934f, -1.731f)
            }
            // The outer closed curve spans about 6.19..17.81 horizontally. The oval and polygon
            // subpaths after it lie inside it, so under EvenOdd each becomes a hole.
            path(fill = SolidColor(Color.Black), pathFillType = PathFillType.EvenOdd) {
                moveTo(14.111f, 7.32f)
                curveToRelative(2.163f, 0.83f, 3.695f, 2.902f, 3.695f, 5.324f)
                curveToRelative(0.0f, 3.156f, -2.6f, 5.714f, -5.806f, 5.714f)
                reflectiveCurveTo(6.195f, 15.8f, 6.194f, 12.644f)
                curveToRelative(0.0f, -2.351f, 1.444f, -4.37f, 3.506f, -5.248f)
                lineToRelative(1.966f, 1.34f)
                curveToRelative(1.034f, 0.705f, 2.445f, -0.248f, 2.445f, -1.417f)
                // Relative to the current point (14.111, 7.319), this lands at (14.039, 10.051),
                // the top of an oval about 3.84 wide that reaches down to y 15.246.
                moveToRelative(-0.072f, 2.732f)
                curveToRelative(-1.175f, 0.0f, -1.919f, 0.974f, -1.919f, 2.597f)
                curveToRelative(0.0f, 1.624f, 0.744f, 2.598f, 1.92f, 2.598f)
                curveToRelative(1.174f, 0.0f, 1.918f, -0.974f, 1.918f, -2.598f)
                reflectiveCurveToRelative(-0.744f, -2.597f, -1.919f, -2.597f)
                // Jumps to (8.334, 10.931) to start a polygon made of straight segments. close()
                // joins its last point (9.72, 10.123) back to this start.
                moveToRelative(-5.705f, 0.88f)
                verticalLineToRelative(0.923f)
                lineToRelative(1.094f, -0.605f)
                verticalLineToRelative(3.059f)
                horizontalLineTo(8.042f)
                verticalLineToRelative(0.866f)
                horizontalLineToRelative(3.575f)
                verticalLineToRelative(-0.867f)
                horizontalLineToRelative(-1.204f)
                verticalLineToRelative(-4.184f)
                horizontalLineTo(9.72f)
                close()
            }
        }.build()
        // Storing the built icon here lets the early return above skip rebuilding on later reads.
        jump10Cache = v
        return v
    }
