/*
 * Lazily builds and caches the filled heart vector on a 24 by 24 viewport as one black contour
 * with the default fill rule. The first read of heart builds it, and later reads return the cached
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
 * Holds the built heart after the first read and is null before that.
 */
private var heartIcon: ImageVector? = null

/**
 * heart icon
 */
val heart: ImageVector
    get() {
        if (heartIcon != null) {
            return heartIcon!!
        }
        heartIcon = Builder(
            name = "Heart", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp, viewportWidth =
            24.0f, viewportHeight = 24.0f
        ).apply {
            path(
                fill = SolidColor(Color.Black), fillAlpha = 1.0f, stroke = null, strokeAlpha =
                1.0f, strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin =
                DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType = DefaultFillType
            ) {
                // There is one contour of three arcs and two curves, and the last arcTo ends
                // exactly on the starting point (7.454, 3.0), so the fill needs no close().
                moveTo(7.454f, 3.0f)
                arcTo(6.08f, 6.08f, 0.0f, false, true, 12.0f, 5.062f)
                arcToRelative(6.072f, 6.072f, 0.0f, false, true, 4.546f, -2.05f)
                arcTo(5.724f, 5.724f, 0.0f, false, true, 22.0f, 8.965f)
                curveToRelative(0.0f, 4.07f, -5.713f, 9.101f, -9.206f, 11.765f)
                curveToRelative(-0.471f, 0.359f, -1.117f, 0.359f, -1.588f, 0.0f)
                curveTo(7.713f, 18.066f, 2.0f, 13.026f, 2.0f, 8.955f)
                arcTo(5.725f, 5.725f, 0.0f, false, true, 7.454f, 3.0f)
            }
        }
            .build()
        return heartIcon!!
    }
