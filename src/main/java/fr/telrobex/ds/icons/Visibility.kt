/*
 * Builds a 24 by 24 vector image from two black-filled paths the first time Visibility is read,
 * then stores it in cachedVisibility so later reads return that same instance without rebuilding.
 * The first path fills a small oval centred at (12, 12). The second path fills a wide outer
 * outline with an oval hole inside it. The small oval sits within that hole, leaving an unfilled
 * gap between them.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val Visibility: ImageVector
    get() {
        // Checks the cache before building anything. The !! is needed because Kotlin does not
        // smart-cast a mutable top-level var after a null check.
        if (cachedVisibility != null) {
            return cachedVisibility!!
        }
        // The viewport is 24 by 24, the same as the 24dp default size, so one path unit maps to
        // 1dp when the image is drawn at its default size.
        cachedVisibility =
            ImageVector.Builder(
                name = "Visibility",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
            ).apply {
                // Traced: the four segments pass through (12, 9.125), (15.046, 12), (12, 14.875)
                // and (8.954, 12), giving an oval 6.092 wide and 5.75 tall. Because stroke is
                // null, only the fill is drawn, so the stroke width, cap, join and miter settings
                // have no visible effect.
                path(
                    fill = SolidColor(Color.Black),
                    fillAlpha = 1.0f,
                    stroke = null,
                    strokeAlpha = 1.0f,
                    strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f,
                    pathFillType = DefaultFillType,
                ) {
                    moveTo(12.0f, 9.125f)
                    curveToRelative(1.736f, 0.0f, 3.046f, 1.34f, 3.046f, 2.875f)
                    reflectiveCurveToRelative(-1.31f, 2.875f, -3.046f, 2.875f)
                    reflectiveCurveTo(8.954f, 13.535f, 8.954f, 12.0f)
                    reflectiveCurveTo(10.264f, 9.125f, 12.0f, 9.125f)
                }
                // EvenOdd is what makes the inner oval a hole. The outer outline reaches from x =
                // 2.08 to x = 21.921 between y = 5 and y = 19, and the second subpath lies wholly
                // inside it, so points inside both are left unfilled.
                path(
                    fill = SolidColor(Color.Black),
                    fillAlpha = 1.0f,
                    stroke = null,
                    strokeAlpha = 1.0f,
                    strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f,
                    pathFillType = PathFillType.EvenOdd,
                ) {
                    moveTo(12.0f, 5.0f)
                    quadToRelative(2.262f, 0.001f, 4.304f, 0.896f)
                    arcToRelative(10.7f, 10.7f, 0.0f, false, true, 3.48f, 2.464f)
                    quadToRelative(1.36f, 1.44f, 2.137f, 3.263f)
                    arcToRelative(1.0f, 1.0f, 0.0f, false, true, 0.0f, 0.776f)
                    arcToRelative(10.8f, 10.8f, 0.0f, false, true, -2.138f, 3.252f)
                    arcToRelative(10.8f, 10.8f, 0.0f, false, true, -3.48f, 2.453f)
                    arcTo(10.6f, 10.6f, 0.0f, false, true, 12.0f, 19.0f)
                    quadToRelative(-2.261f, -0.001f, -4.304f, -0.896f)
                    arcToRelative(10.8f, 10.8f, 0.0f, false, true, -3.48f, -2.453f)
                    arcTo(10.8f, 10.8f, 0.0f, false, true, 2.08f, 12.4f)
                    arcToRelative(1.0f, 1.0f, 0.0f, false, true, 0.0f, -0.776f)
                    arcTo(11.0f, 11.0f, 0.0f, false, true, 4.217f, 8.36f)
                    arcToRelative(10.7f, 10.7f, 0.0f, false, true, 3.48f, -2.464f)
                    arcTo(10.6f, 10.6f, 0.0f, false, true, 12.0f, 5.0f)
                    // Traced: moving relative to the outline's end point (12, 5) lands on (12,
                    // 7.625), the top of the hole. The hole passes (16.546, 12) and (12, 16.375),
                    // making it 9.092 wide and 8.75 tall around (12, 12).
                    moveToRelative(0.0f, 2.625f)
                    curveToRelative(-2.51f, 0.0f, -4.546f, 1.959f, -4.546f, 4.375f)
                    reflectiveCurveTo(9.49f, 16.375f, 12.0f, 16.375f)
                    reflectiveCurveToRelative(4.546f, -1.959f, 4.546f, -4.375f)
                    reflectiveCurveTo(14.51f, 7.625f, 12.0f, 7.625f)
                }
            }.build()
        return cachedVisibility!!
    }

/**
 * Stays null until Visibility is first read, and is then set once; nothing in this file resets it.
 */
private var cachedVisibility: ImageVector? = null
