/*
 * Builds the Flippboard image once, on the first read of its getter, caches it in _flippboard and
 * returns the cached ImageVector on every later read. Its single filled path is one closed,
 * non-crossing polygon, so the default fill rule paints the same area that even-odd would.
 */
@file:JvmName("FlippboardKt")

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
public val Flippboard: ImageVector
    get() {
        if (_flippboard != null) {
            return _flippboard!!
        }
        _flippboard = Builder(name = "Flippboard", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color.Black), fillAlpha = 1.0f, stroke = null, strokeAlpha
                    = 1.0f, strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                // Traced from (22, 2), the outline goes down to y 8.857, left to x 15.333, down to
                // y 15.257, left to x 8.667, down to y 22, left to x 2 and up to y 2. Then close
                // returns it to the start, which gives a stepped outline.
                moveTo(22.0f, 2.0f)
                verticalLineToRelative(6.857f)
                horizontalLineToRelative(-6.667f)
                verticalLineToRelative(6.4f)
                horizontalLineTo(8.667f)
                verticalLineTo(22.0f)
                horizontalLineTo(2.0f)
                verticalLineTo(2.0f)
                close()
            }
        }
        .build()
        return _flippboard!!
    }

private var _flippboard: ImageVector? = null
