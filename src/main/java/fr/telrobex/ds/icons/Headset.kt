/*
 * Builds a 24 by 24 dp filled headset on first read and caches it. A single unclosed path traces
 * the outer band, the right cup, the inner band and the left cup. The getter keeps the result in
 * the private field below for later reads.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val Headset: ImageVector
    get() {
        if (_headset != null) {
            return _headset!!
        }
        _headset = Builder(
            name = "Headset", defaultWidth = 24.0.dp, defaultHeight =
            24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f
        ).apply {
            path(
                fill = SolidColor(Color.Black), strokeLineWidth = 0.0f,
                strokeLineMiter = 4.0f
            ) {
                // The band is 1.5 units thick, with its outer edge at x 5 and 19 and its inner
                // edge at 6.5 and 17.5. Each cup spans from y 11.035 (9.857 + 1.178) to 21 and
                // reaches out to x 2 or 22.
                moveTo(12.0f, 3.0f)
                curveToRelative(3.868f, 0.0f, 7.0f, 3.073f, 7.0f, 6.857f)
                verticalLineToRelative(1.178f)
                curveToRelative(1.696f, 0.243f, 3.0f, 1.702f, 3.0f, 3.465f)
                verticalLineToRelative(3.0f)
                arcToRelative(3.5f, 3.5f, 0.0f, false, true, -3.5f, 3.5f)
                horizontalLineToRelative(-1.0f)
                verticalLineTo(9.857f)
                curveToRelative(0.0f, -2.93f, -2.433f, -5.357f, -5.5f, -5.357f)
                reflectiveCurveTo(6.5f, 6.928f, 6.5f, 9.857f)
                verticalLineTo(21.0f)
                horizontalLineToRelative(-1.0f)
                quadToRelative(-0.255f, 0.0f, -0.5f, -0.035f)
                arcTo(3.5f, 3.5f, 0.0f, false, true, 2.0f, 17.5f)
                verticalLineToRelative(-3.0f)
                arcToRelative(3.5f, 3.5f, 0.0f, false, true, 3.0f, -3.465f)
                verticalLineTo(9.857f)
                // This curve ends on the start point (12, 3), so the fill closes the path without
                // a close() call.
                curveTo(5.0f, 6.073f, 8.132f, 3.0f, 12.0f, 3.0f)
            }
        }
            .build()

        return _headset!!
    }

private var _headset: ImageVector? = null
