/*
 * Builds and caches a 24 by 24 vector icon of two vertical bars with rounded ends, at x 6 to 9 and
 * x 15 to 18, each from y 4 to 20, drawn as one default-fill path. The getter keeps the built
 * ImageVector in the private field and returns it on later reads.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.Dp

private var pauseIcon: ImageVector? = null

val pause: ImageVector
    get() {
        pauseIcon?.let { return it }
        val icon = ImageVector.Builder(
            name = "Pause",
            defaultWidth = Dp(24f),
            defaultHeight = Dp(24f),
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1f,
                pathFillType = DefaultFillType,
                strokeAlpha = 1f,
                strokeLineMiter = 4f
            ) {
                moveTo(7.5f, 4f)
                curveTo(8.328f, 4f, 9f, 4.64f, 9f, 5.429f)
                verticalLineTo(18.57f)
                curveTo(9f, 19.361f, 8.328f, 20f, 7.5f, 20f)
                // reflectiveCurveTo mirrors the previous curve's second control point (8.328, 20)
                // through the current point (7.5, 20), so its first control is (6.672, 20) and the
                // bottom stays smooth.
                reflectiveCurveTo(6f, 19.36f, 6f, 18.571f)
                verticalLineTo(5.43f)
                curveTo(6f, 4.639f, 6.672f, 4f, 7.5f, 4f)
                moveTo(16.5f, 4f)
                curveToRelative(0.828f, 0f, 1.5f, 0.64f, 1.5f, 1.429f)
                verticalLineTo(18.57f)
                curveToRelative(0f, 0.79f, -0.672f, 1.429f, -1.5f, 1.429f)
                reflectiveCurveToRelative(-1.5f, -0.64f, -1.5f, -1.429f)
                verticalLineTo(5.43f)
                curveTo(15f, 4.639f, 15.672f, 4f, 16.5f, 4f)
            }
        }.build()
        pauseIcon = icon
        return icon
    }
