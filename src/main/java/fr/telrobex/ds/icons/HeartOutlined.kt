/*
 * Lazily builds and caches a heart outline on a 24 by 24 viewport. It draws the same outer contour
 * as the filled heart plus an inner heart contour, and the even-odd fill rule cuts the inner shape
 * out, so only the band between the two is painted. The first read of heartOutlined builds the
 * image, and later reads return the cached one.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.EvenOdd
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Null until heartOutlined is first read, then holds the built outline.
 */
private var heartOutlinedIcon: ImageVector? = null

/**
 * heart-outlined icon
 */
val heartOutlined: ImageVector
    get() {
        if (heartOutlinedIcon != null) {
            return heartOutlinedIcon!!
        }
        heartOutlinedIcon = Builder(
            name = "HeartOutlined", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
            viewportWidth = 24.0f, viewportHeight = 24.0f
        ).apply {
            // EvenOdd makes this an outline: the inner contour lies inside the outer one, so its
            // area is enclosed twice and stays clear.
            path(
                fill = SolidColor(Color.Black), fillAlpha = 1.0f, stroke = null, strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType = EvenOdd
            ) {
                moveTo(7.454f, 3.0f)
                arcTo(6.08f, 6.08f, 0.0f, false, true, 12.0f, 5.062f)
                arcToRelative(6.072f, 6.072f, 0.0f, false, true, 4.546f, -2.05f)
                arcTo(5.724f, 5.724f, 0.0f, false, true, 22.0f, 8.965f)
                curveToRelative(0.0f, 4.07f, -5.713f, 9.101f, -9.206f, 11.765f)
                curveToRelative(-0.471f, 0.359f, -1.117f, 0.359f, -1.588f, 0.0f)
                curveTo(7.713f, 18.066f, 2.0f, 13.026f, 2.0f, 8.955f)
                arcTo(5.725f, 5.725f, 0.0f, false, true, 7.454f, 3.0f)
                // From the current point (7.454, 3.0), this moves to (7.454, 4.374) to start the
                // inner heart.
                moveToRelative(0.0f, 1.374f)
                curveToRelative(-0.595f, 0.0f, -1.652f, 0.28f, -2.544f, 1.018f)
                curveToRelative(-0.838f, 0.692f, -1.547f, 1.798f, -1.547f, 3.563f)
                curveToRelative(0.0f, 0.704f, 0.252f, 1.55f, 0.78f, 2.524f)
                curveToRelative(0.524f, 0.964f, 1.276f, 1.972f, 2.167f, 2.975f)
                curveToRelative(1.771f, 1.997f, 3.98f, 3.852f, 5.69f, 5.158f)
                curveToRelative(1.71f, -1.305f, 3.92f, -3.158f, 5.691f, -5.153f)
                curveToRelative(0.89f, -1.002f, 1.642f, -2.01f, 2.165f, -2.973f)
                curveToRelative(0.529f, -0.972f, 0.78f, -1.817f, 0.78f, -2.52f)
                curveToRelative(0.0f, -1.765f, -0.708f, -2.872f, -1.546f, -3.565f)
                curveToRelative(-0.892f, -0.736f, -1.95f, -1.016f, -2.544f, -1.016f)
                curveToRelative(-0.714f, 0.0f, -2.26f, 0.17f, -3.532f, 1.595f)
                // These lines and the arc dip to y 6.737 around x 12, the inner match for the
                // outer notch at (12, 5.062), and the final arc returns to (7.454, 4.374), closing
                // the inner heart.
                lineToRelative(-0.676f, 0.757f)
                arcToRelative(0.452f, 0.452f, 0.0f, false, true, -0.676f, 0.0f)
                lineToRelative(-0.676f, -0.757f)
                arcToRelative(4.72f, 4.72f, 0.0f, false, false, -3.532f, -1.606f)
            }
        }
            .build()
        return heartOutlinedIcon!!
    }
