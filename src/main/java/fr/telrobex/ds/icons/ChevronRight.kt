/*
 * Builds a right-pointing chevron as a 24×24 ImageVector on first access and keeps it in a private
 * cache. Later reads skip the build and return the stored vector, which has one black-filled path
 * and no stroke brush.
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
 * Set by the first read of ChevronRight and reused unchanged afterwards.
 */
private var _ChevronRightCache: ImageVector? = null

val ChevronRight: ImageVector
    get() {
        if (_ChevronRightCache != null) return _ChevronRightCache!!
        _ChevronRightCache = ImageVector.Builder(
            name = "ChevronRight", defaultWidth = 24.dp, defaultHeight = 24.dp,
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
                // Mirrors ChevronLeft across x = 12, with x becoming 24 − x. The inner apex is at
                // (14.17, 12), the tip at (16, 12), and the arm ends at y 4.247 and 19.753.
                moveTo(8.223f, 19.753f)
                arcToRelative(0.915f, 0.915f, 0.0f, false, true, 0.0f, -1.198f)
                lineTo(14.17f, 12.0f)
                lineTo(8.223f, 5.444f)
                lineToRelative(-0.052f, -0.065f)
                arcToRelative(0.916f, 0.916f, 0.0f, false, true, 0.052f, -1.132f)
                arcToRelative(0.707f, 0.707f, 0.0f, false, true, 1.074f, 0.0f)
                lineToRelative(6.539f, 7.308f)
                // These two curves round the tip, running (15.836, 11.555) → (16, 12) → (15.836,
                // 12.445).
                curveToRelative(0.11f, 0.122f, 0.164f, 0.284f, 0.164f, 0.445f)
                curveToRelative(0.0f, 0.16f, -0.054f, 0.323f, -0.164f, 0.445f)
                lineToRelative(-6.54f, 7.308f)
                arcToRelative(0.707f, 0.707f, 0.0f, false, true, -1.073f, 0.0f)
            }.nodes
        ).build()
        return _ChevronRightCache!!
    }
