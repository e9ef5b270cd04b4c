/*
 * Builds a left-pointing chevron as a 24×24 ImageVector on first access and caches it. The getter
 * builds a single black-filled path only when the cache is empty, stores it, and returns the
 * cached instance on every later read.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

/**
 * Null until the first read of ChevronLeft; it is then set once and never cleared.
 */
private var _ChevronLeftCache: ImageVector? = null

val ChevronLeft: ImageVector
    get() {
        if (_ChevronLeftCache != null) return _ChevronLeftCache!!
        _ChevronLeftCache = ImageVector.Builder(
            name = "ChevronLeft", defaultWidth = 24.dp, defaultHeight = 24.dp,
            viewportWidth = 24f, viewportHeight = 24f
        ).addPath(
            fill = SolidColor(Color.Black),
            strokeLineJoin = StrokeJoin.Miter,
            strokeLineWidth = 0.0f,
            strokeLineCap = StrokeCap.Butt,
            strokeAlpha = 1.0f,
            strokeLineMiter = 4.0f,
            fillAlpha = 1.0f,
            pathFillType = PathFillType.NonZero,
            pathData = PathBuilder().apply {
                // Closely follows the ChevronDown band turned a quarter-turn, with (x, y) there
                // mapping to (24 − y, x) here. For example, that icon's start (4.247, 8.223)
                // becomes (15.777, 4.247), its inner apex moves to (9.83, 12), and its tip moves
                // to (8, 12).
                moveTo(15.777f, 4.247f)
                arcToRelative(0.915f, 0.915f, 0.0f, false, true, 0.0f, 1.197f)
                lineTo(9.83f, 12.0f)
                lineToRelative(5.947f, 6.556f)
                lineToRelative(0.052f, 0.065f)
                arcToRelative(0.916f, 0.916f, 0.0f, false, true, -0.052f, 1.132f)
                arcToRelative(0.707f, 0.707f, 0.0f, false, true, -1.073f, 0.0f)
                lineToRelative(-6.54f, -7.308f)
                arcTo(0.67f, 0.67f, 0.0f, false, true, 8.0f, 12.0f)
                curveToRelative(0.0f, -0.16f, 0.054f, -0.323f, 0.164f, -0.445f)
                lineToRelative(6.54f, -7.308f)
                // Ends on the start point (15.777, 4.247), so the filled outline closes without a
                // close() call.
                arcToRelative(0.707f, 0.707f, 0.0f, false, true, 1.073f, 0.0f)
            }.nodes
        ).build()
        return _ChevronLeftCache!!
    }
