/*
 * Lazily builds and caches the highlight vector on a 24 by 24 viewport. It is a single black
 * contour with the default fill rule: a vertical pole from x 6 to about 7 with a pennant reaching
 * right to x 18. The first read of highlight builds it, and later reads return the cached
 * instance.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Stays null until highlight is first read.
 */
private var highlightIcon: ImageVector? = null

/**
 * highlight icon
 */
val highlight: ImageVector
    get() {
        if (highlightIcon != null) {
            return highlightIcon!!
        }
        highlightIcon = Builder(
            name = "Highlight", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp, viewportWidth =
            24.0f, viewportHeight = 24.0f
        ).apply {
            path(
                fill = SolidColor(Color.Black), fillAlpha = 1.0f, stroke = null, strokeAlpha =
                1.0f, strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin =
                DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType = DefaultFillType
            ) {
                // Tracing the contour: after the pennant it returns to (7.028, 12.131), and the
                // 9.36 drop reaches y 21.491. The rounded foot ends at (6, 21.491), verticalLineTo
                // climbs back to y 2.51, and the last curve closes on the start (6.515, 2.0).
                moveTo(6.515f, 2.0f)
                curveToRelative(0.284f, 0.0f, 0.513f, 0.228f, 0.513f, 0.509f)
                verticalLineToRelative(0.221f)
                curveToRelative(0.0f, 0.07f, 0.043f, 0.13f, 0.108f, 0.157f)
                lineTo(17.68f, 7.122f)
                arcToRelative(0.51f, 0.51f, 0.0f, false, true, 0.32f, 0.479f)
                arcToRelative(0.51f, 0.51f, 0.0f, false, true, -0.334f, 0.468f)
                lineTo(7.14f, 11.972f)
                arcToRelative(0.17f, 0.17f, 0.0f, false, false, -0.112f, 0.159f)
                verticalLineToRelative(9.36f)
                curveToRelative(0.0f, 0.28f, -0.23f, 0.509f, -0.513f, 0.509f)
                arcTo(0.51f, 0.51f, 0.0f, false, true, 6.0f, 21.491f)
                verticalLineTo(2.51f)
                curveTo(6.0f, 2.228f, 6.23f, 2.0f, 6.515f, 2.0f)
            }
        }
            .build()
        return highlightIcon!!
    }
