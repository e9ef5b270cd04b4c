/*
 * Builds a 24 by 24 dp headset outline on first read and caches it. One even-odd path repeats the
 * solid headset shape and adds a closed subpath inside each ear cup, which the even-odd rule turns
 * into a hole. The getter stores the result in the private field below and returns it on later
 * reads.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val HeadsetOutlined: ImageVector
    get() {
        if (_headsetOutlined != null) {
            return _headsetOutlined!!
        }
        _headsetOutlined = Builder(
            name = "HeadsetOutlined", defaultWidth = 24.0.dp, defaultHeight =
            24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f
        ).apply {
            path(
                fill = SolidColor(Color.Black), strokeLineWidth = 0.0f,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd
            ) {
                // Same contour as the filled headset, using absolute lineTo calls where that one
                // uses vertical lines. A few curve control points near the top differ slightly.
                moveTo(12.0f, 3.0f)
                curveToRelative(3.866f, 0.0f, 7.0f, 3.07f, 7.0f, 6.857f)
                verticalLineToRelative(1.178f)
                curveToRelative(1.696f, 0.243f, 3.0f, 1.702f, 3.0f, 3.465f)
                verticalLineToRelative(3.0f)
                arcToRelative(3.5f, 3.5f, 0.0f, false, true, -3.5f, 3.5f)
                horizontalLineToRelative(-1.0f)
                lineTo(17.5f, 9.857f)
                curveToRelative(0.0f, -2.93f, -2.433f, -5.357f, -5.5f, -5.357f)
                reflectiveCurveTo(6.5f, 6.928f, 6.5f, 9.857f)
                lineTo(6.5f, 21.0f)
                horizontalLineToRelative(-1.0f)
                quadToRelative(-0.255f, 0.0f, -0.5f, -0.035f)
                arcTo(3.5f, 3.5f, 0.0f, false, true, 2.0f, 17.5f)
                verticalLineToRelative(-3.0f)
                arcToRelative(3.5f, 3.5f, 0.0f, false, true, 3.0f, -3.465f)
                lineTo(5.0f, 9.857f)
                curveTo(5.0f, 6.07f, 8.134f, 3.0f, 12.0f, 3.0f)
                // This move is relative to the current point (12, 3) left by the curve above, so
                // the left hole starts at (5, 12.564). Changing that curve's endpoint would shift
                // the hole.
                moveToRelative(-7.0f, 9.564f)
                arcTo(2.0f, 2.0f, 0.0f, false, false, 3.5f, 14.5f)
                verticalLineToRelative(3.0f)
                arcTo(2.0f, 2.0f, 0.0f, false, false, 5.0f, 19.436f)
                close()
                // The right cup hole runs from y 12.563 to 19.436 with its outer edge at x 20.5.
                // This leaves 1.5-unit walls (22 - 20.5 here, and 3.5 - 2 on the left cup).
                moveTo(19.0f, 19.436f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, false, 1.5f, -1.936f)
                verticalLineToRelative(-3.0f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, false, -1.5f, -1.937f)
                close()
            }
        }
            .build()

        return _headsetOutlined!!
    }

private var _headsetOutlined: ImageVector? = null
