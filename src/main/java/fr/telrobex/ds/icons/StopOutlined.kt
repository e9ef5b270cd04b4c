/*
 * Builds a rounded square outline as an ImageVector on the first read of StopOutlined and reuses
 * it after that. Its path pairs an outer square spanning 4 to 20 with an inner square, and the
 * even-odd fill cuts the inner one out.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var cachedStopOutlined: ImageVector? = null

public val StopOutlined: ImageVector
    get() {
        // The !! is needed because a top-level var is not smart-cast.
        if (cachedStopOutlined != null) return cachedStopOutlined!!
        cachedStopOutlined = ImageVector.Builder(
            name = "StopOutlined",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
        ).apply {
            // Even-odd fill is what makes the inner subpath a hole instead of painting over it.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                strokeAlpha = 1.0f,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                moveTo(18.0f, 4.0f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, true, 2.0f, 2.0f)
                verticalLineToRelative(12.0f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, true, -2.0f, 2.0f)
                horizontalLineTo(6.0f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, true, -2.0f, -2.0f)
                verticalLineTo(6.0f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, true, 2.0f, -2.0f)
                close()
                // Inner hole: edges at 5.89 and 18.11 with 0.11-unit corners, so the ring left by
                // the fill is 5.89 - 4 = 1.89 units thick on each side.
                moveTo(6.0f, 5.89f)
                arcToRelative(0.11f, 0.11f, 0.0f, false, false, -0.11f, 0.11f)
                verticalLineToRelative(12.0f)
                curveToRelative(0.0f, 0.06f, 0.05f, 0.11f, 0.11f, 0.11f)
                horizontalLineToRelative(12.0f)
                curveToRelative(0.06f, 0.0f, 0.11f, -0.05f, 0.11f, -0.11f)
                verticalLineTo(6.0f)
                arcToRelative(0.11f, 0.11f, 0.0f, false, false, -0.11f, -0.11f)
                close()
            }
        }.build()
        return cachedStopOutlined!!
    }
