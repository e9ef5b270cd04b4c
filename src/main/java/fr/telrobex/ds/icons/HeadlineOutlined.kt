/*
 * Builds a 24 by 24 dp icon on first read and caches it. It reuses the bar and block outlines of
 * the filled headline shape but leaves the block hollow. Three paths are drawn in order: the
 * bottom bar, the block with a cut-out, and the remaining three bars. Only the middle path uses
 * even-odd filling. The getter stores the result in the private field below and returns that
 * instance on later reads.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val HeadlineOutlined: ImageVector
    get() {
        if (_headlineOutlined != null) {
            return _headlineOutlined!!
        }
        _headlineOutlined = Builder(
            name = "HeadlineOutlined",
            defaultWidth = 24.0.dp, defaultHeight = 24.0.dp, viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            path(
                fill = SolidColor(Color.Black), strokeLineWidth = 0.0f,
                strokeLineMiter = 4.0f
            ) {
                moveTo(21.063f, 18.0f)
                curveToRelative(0.517f, 0.0f, 0.937f, 0.448f, 0.937f, 1.0f)
                reflectiveCurveToRelative(-0.42f, 1.0f, -0.937f, 1.0f)
                horizontalLineTo(2.938f)
                curveTo(2.42f, 20.0f, 2.0f, 19.552f, 2.0f, 19.0f)
                reflectiveCurveToRelative(0.42f, -1.0f, 0.938f, -1.0f)
                close()
            }
            // With EvenOdd, points inside both the outer rounded rectangle and the inner rectangle
            // count as outside, so the inner subpath becomes a hole. The other two paths keep the
            // builder's default non-zero rule.
            path(
                fill = SolidColor(Color.Black), strokeLineWidth = 0.0f,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd
            ) {
                moveTo(10.75f, 8.667f)
                curveToRelative(0.69f, 0.0f, 1.25f, 0.597f, 1.25f, 1.333f)
                verticalLineToRelative(4.0f)
                curveToRelative(0.0f, 0.736f, -0.56f, 1.333f, -1.25f, 1.333f)
                horizontalLineToRelative(-7.5f)
                curveTo(2.56f, 15.333f, 2.0f, 14.736f, 2.0f, 14.0f)
                verticalLineToRelative(-4.0f)
                curveToRelative(0.0f, -0.736f, 0.56f, -1.333f, 1.25f, -1.333f)
                close()
                // Inner rectangle from (3.875, 10.667) to (10.125, 13.333). This leaves walls of
                // 1.875 units on the sides (3.875 - 2, 12 - 10.125) and 2 units top and bottom
                // (10.667 - 8.667, 15.333 - 13.333). The hole has square corners.
                moveTo(3.875f, 10.667f)
                verticalLineToRelative(2.666f)
                horizontalLineToRelative(6.25f)
                verticalLineToRelative(-2.666f)
                close()
            }
            path(
                fill = SolidColor(Color.Black), strokeLineWidth = 0.0f,
                strokeLineMiter = 4.0f
            ) {
                // These three bars match those of the filled headline icon. They start at x 14.5
                // and so never overlap the block, which ends at x 12, so keeping them out of the
                // even-odd path does not change how they fill.
                moveTo(21.063f, 13.333f)
                curveToRelative(0.517f, 0.0f, 0.937f, 0.448f, 0.937f, 1.0f)
                reflectiveCurveToRelative(-0.42f, 1.0f, -0.937f, 1.0f)
                horizontalLineToRelative(-5.625f)
                curveToRelative(-0.518f, 0.0f, -0.938f, -0.448f, -0.938f, -1.0f)
                reflectiveCurveToRelative(0.42f, -1.0f, 0.938f, -1.0f)
                close()
                moveTo(21.063f, 8.667f)
                curveToRelative(0.517f, 0.0f, 0.937f, 0.448f, 0.937f, 1.0f)
                reflectiveCurveToRelative(-0.42f, 1.0f, -0.937f, 1.0f)
                horizontalLineToRelative(-5.625f)
                curveToRelative(-0.518f, 0.0f, -0.938f, -0.448f, -0.938f, -1.0f)
                reflectiveCurveToRelative(0.42f, -1.0f, 0.938f, -1.0f)
                close()
                moveTo(21.063f, 4.0f)
                curveToRelative(0.517f, 0.0f, 0.937f, 0.448f, 0.937f, 1.0f)
                reflectiveCurveToRelative(-0.42f, 1.0f, -0.937f, 1.0f)
                horizontalLineTo(2.938f)
                curveTo(2.42f, 6.0f, 2.0f, 5.552f, 2.0f, 5.0f)
                reflectiveCurveToRelative(0.42f, -1.0f, 0.938f, -1.0f)
                close()
            }
        }
            .build()

        return _headlineOutlined!!
    }

private var _headlineOutlined: ImageVector? = null
