/*
 * Builds the Forward image lazily: the first read assembles the ImageVector and stores it in
 * _forward, and later reads return the stored instance. Its one path holds two right-pointing
 * triangles with rounded corners, side by side. They do not overlap, so the default fill rule
 * paints both in full.
 */
@file:JvmName("ForwardKt")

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

@Suppress("ObjectPropertyName")
public val Forward: ImageVector
    get() {
        if (_forward != null) {
            return _forward!!
        }
        _forward = Builder(name = "Forward", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color.Black), fillAlpha = 1.0f, stroke = null, strokeAlpha
                    = 1.0f, strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                // The first triangle has its left side on x 2, between y 5.895 and 17.106. Its tip
                // curves through (10.75, 10.985) and (10.727, 12.535), with control points
                // reaching about x 11.2.
                moveTo(2.0f, 5.895f)
                curveToRelative(0.0f, -0.693f, 0.592f, -1.123f, 1.059f, -0.768f)
                lineToRelative(7.691f, 5.858f)
                curveToRelative(0.465f, 0.354f, 0.452f, 1.22f, -0.023f, 1.55f)
                lineTo(3.035f, 17.89f)
                curveTo(2.57f, 18.214f, 2.0f, 17.783f, 2.0f, 17.106f)
                close()
                moveTo(12.0f, 5.895f)
                curveToRelative(0.0f, -0.693f, 0.652f, -1.123f, 1.165f, -0.768f)
                // The second triangle uses 8.46 where the first uses 7.691. Starting at x 12, its
                // tip reaches about x 21.6, so it is slightly larger than the first and still
                // clear of it.
                lineToRelative(8.46f, 5.858f)
                curveToRelative(0.511f, 0.354f, 0.497f, 1.22f, -0.026f, 1.55f)
                lineToRelative(-8.46f, 5.355f)
                curveToRelative(-0.513f, 0.325f, -1.139f, -0.106f, -1.139f, -0.784f)
                close()
            }
        }
        .build()
        return _forward!!
    }

private var _forward: ImageVector? = null
