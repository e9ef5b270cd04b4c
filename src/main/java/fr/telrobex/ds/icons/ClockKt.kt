/*
 * Builds a 24 by 24 clock glyph on the first read of Clock and keeps it in a file-private cache,
 * so every later read returns the same ImageVector. One even-odd path draws a filled disc and then
 * the hands as a second subpath inside it, so the hands show as a cut-out in the disc.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Null until the first read of Clock; the getter fills it once and never resets it.
 */
private var cachedClock: ImageVector? = null

public val Clock: ImageVector
    get() {
        if (cachedClock != null) return cachedClock!!
        cachedClock = Builder(name = "Clock", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color.Black), fillAlpha = 1.0f, stroke = null, strokeAlpha =
                    1.0f, strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin =
                    DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType = PathFillType.EvenOdd) {
                moveTo(20.0f, 12.0f)
                // From (20,12) a radius-8 arc to (4,12) and a second one back to (20,12) close a
                // full circle centred on (12,12).
                arcToRelative(8.0f, 8.0f, 0.0f, isMoreThanHalf = true, isPositiveArc = true,
                        -16.0f, 0.0f)
                arcToRelative(8.0f, 8.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = true,
                        16.0f, 0.0f)
                // Moves to (11,12.75); the hands then run up to y 8.25 and right to x 14.75, each
                // end rounded by a 0.75 arc, and EvenOdd leaves their overlap with the disc
                // unpainted.
                moveToRelative(-9.0f, 0.75f)
                curveToRelative(0.0f, 0.414f, 0.336f, 0.75f, 0.75f, 0.75f)
                horizontalLineToRelative(3.0f)
                arcToRelative(0.75f, 0.75f, 0.0f, isMoreThanHalf = false, isPositiveArc = false,
                        0.0f, -1.5f)
                horizontalLineTo(12.5f)
                verticalLineTo(8.25f)
                arcToRelative(0.75f, 0.75f, 0.0f, isMoreThanHalf = false, isPositiveArc = false,
                        -1.5f, 0.0f)
                close()
            }
        }
        .build()
        return cachedClock!!
    }
