/*
 * Builds a downward chevron as a 24×24 ImageVector on first access and returns that same instance
 * on later reads. The getter checks the private cache, builds a single black-filled path only when
 * the cache is empty, stores it, then returns it.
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
 * Null until the getter first runs; after that it always holds the built vector and is never
 * reset.
 */
private var _ChevronDownCache: ImageVector? = null

val ChevronDown: ImageVector
    get() {
        if (_ChevronDownCache != null) return _ChevronDownCache!!
        _ChevronDownCache = ImageVector.Builder(
            name = "ChevronDown", defaultWidth = 24.dp, defaultHeight = 24.dp,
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
                // The outline is a band: the inner edge dips to the apex (12, 14.17) and the outer
                // edge passes through (12, 16), so the V is about 1.83 units thick, with arms
                // spanning x 4.247 to 19.753.
                moveTo(4.247f, 8.223f)
                arcToRelative(0.915f, 0.915f, 0.0f, false, true, 1.197f, 0.0f)
                lineTo(12.0f, 14.17f)
                lineToRelative(6.556f, -5.947f)
                lineToRelative(0.065f, -0.052f)
                arcToRelative(0.916f, 0.916f, 0.0f, false, true, 1.132f, 0.052f)
                curveToRelative(0.33f, 0.297f, 0.33f, 0.777f, 0.0f, 1.074f)
                lineToRelative(-7.308f, 6.539f)
                arcTo(0.67f, 0.67f, 0.0f, false, true, 12.0f, 16.0f)
                arcToRelative(0.67f, 0.67f, 0.0f, false, true, -0.445f, -0.164f)
                lineToRelative(-7.308f, -6.54f)
                // This arc lands back on the start (4.247, 8.223); there is no close() call, but
                // the fill still treats the outline as closed.
                arcToRelative(0.707f, 0.707f, 0.0f, false, true, 0.0f, -1.073f)
            }.nodes
        ).build()
        return _ChevronDownCache!!
    }
