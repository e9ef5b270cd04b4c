/*
 * Builds an upward chevron as a 24×24 ImageVector the first time it is read and returns the cached
 * instance afterwards. One black-filled path is added, and the builder is only run while the cache
 * is null.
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
 * Holds the built vector after the first read; it is never reassigned once set.
 */
private var _ChevronUpCache: ImageVector? = null

val ChevronUp: ImageVector
    get() {
        if (_ChevronUpCache != null) return _ChevronUpCache!!
        _ChevronUpCache = ImageVector.Builder(
            name = "ChevronUp", defaultWidth = 24.dp, defaultHeight = 24.dp,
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
                // Starts at the outer tip (12, 8), and the inner apex is (12, 9.83). This mirrors
                // ChevronDown across y = 12, with y becoming 24 − y, so that icon's 16 becomes 8
                // and its 14.17 becomes 9.83.
                moveTo(12.0f, 8.0f)
                curveToRelative(0.16f, 0.0f, 0.323f, 0.054f, 0.445f, 0.164f)
                lineToRelative(7.308f, 6.539f)
                arcToRelative(0.707f, 0.707f, 0.0f, false, true, 0.0f, 1.074f)
                arcToRelative(0.916f, 0.916f, 0.0f, false, true, -1.132f, 0.052f)
                lineToRelative(-0.065f, -0.052f)
                lineTo(12.0f, 9.83f)
                lineToRelative(-6.555f, 5.947f)
                arcToRelative(0.915f, 0.915f, 0.0f, false, true, -1.198f, 0.0f)
                arcToRelative(0.707f, 0.707f, 0.0f, false, true, 0.0f, -1.074f)
                lineToRelative(7.308f, -6.539f)
                // This absolute arc lands exactly on (12, 8), closing the outline onto its
                // starting point.
                arcTo(0.67f, 0.67f, 0.0f, false, true, 12.0f, 8.0f)
            }.nodes
        ).build()
        return _ChevronUpCache!!
    }
