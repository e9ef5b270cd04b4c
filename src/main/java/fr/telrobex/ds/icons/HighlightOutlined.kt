/*
 * Lazily builds and caches an outlined highlight on a 24 by 24 viewport. It draws the same
 * pole-and-pennant contour as the highlight icon, then a second contour inside the pennant that
 * leaves it hollow. The first read of highlightOutlined builds and stores the image, and later
 * reads return the stored instance.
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
 * Null until the first read of highlightOutlined.
 */
private var highlightOutlinedIcon: ImageVector? = null

/**
 * highlight-outlined icon
 */
val highlightOutlined: ImageVector
    get() {
        if (highlightOutlinedIcon != null) {
            return highlightOutlinedIcon!!
        }
        highlightOutlinedIcon = Builder(
            name = "HighlightOutlined", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
            viewportWidth = 24.0f, viewportHeight = 24.0f
        ).apply {
            // The fill rule here is the default non-zero one, not EvenOdd, so the pennant is
            // hollow only because the inner contour below winds the opposite way to the outer one.
            path(
                fill = SolidColor(Color.Black), fillAlpha = 1.0f, stroke = null, strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType = DefaultFillType
            ) {
                moveTo(6.515f, 2.0f)
                curveToRelative(0.284f, 0.0f, 0.513f, 0.228f, 0.513f, 0.509f)
                verticalLineToRelative(0.221f)
                curveToRelative(0.0f, 0.07f, 0.043f, 0.13f, 0.108f, 0.157f)
                lineTo(17.68f, 7.122f)
                arcTo(0.51f, 0.51f, 0.0f, false, true, 18.0f, 7.6f)
                arcToRelative(0.51f, 0.51f, 0.0f, false, true, -0.334f, 0.47f)
                lineTo(7.14f, 11.971f)
                arcToRelative(0.17f, 0.17f, 0.0f, false, false, -0.112f, 0.159f)
                verticalLineToRelative(9.36f)
                curveToRelative(0.0f, 0.28f, -0.23f, 0.509f, -0.513f, 0.509f)
                arcTo(0.51f, 0.51f, 0.0f, false, true, 6.0f, 21.491f)
                verticalLineTo(2.51f)
                curveTo(6.0f, 2.228f, 6.23f, 2.0f, 6.515f, 2.0f)
                // From the end point (6.515, 2.0), this moves to (7.265, 4.036). The inner contour
                // then runs down the pole side to about y 10.68 and across toward x 15.66 before
                // close(), which is the reverse of the outer contour's return up the pole.
                moveToRelative(0.75f, 2.036f)
                arcToRelative(0.17f, 0.17f, 0.0f, false, false, -0.16f, 0.017f)
                arcToRelative(0.17f, 0.17f, 0.0f, false, false, -0.077f, 0.14f)
                verticalLineToRelative(6.49f)
                arcToRelative(0.17f, 0.17f, 0.0f, false, false, 0.075f, 0.14f)
                arcToRelative(0.17f, 0.17f, 0.0f, false, false, 0.157f, 0.019f)
                lineToRelative(8.401f, -3.115f)
                arcToRelative(0.17f, 0.17f, 0.0f, false, false, 0.112f, -0.157f)
                arcToRelative(0.17f, 0.17f, 0.0f, false, false, -0.108f, -0.159f)
                close()
            }
        }
            .build()
        return highlightOutlinedIcon!!
    }
