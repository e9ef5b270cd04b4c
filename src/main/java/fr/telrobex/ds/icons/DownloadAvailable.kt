/*
 * Produces a 24×24 filled glyph that is built on the getter's first access, cached in the private
 * _downloadAvailable field, and returned unchanged on later reads. Its single black path uses the
 * non-zero fill rule and holds two subpaths: a thin rounded bar along the bottom, and a vertical
 * shaft ending in a pointed head aimed down at that bar.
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

public val DownloadAvailable: ImageVector
    get() {
        if (_downloadAvailable != null) {
            return _downloadAvailable!!
        }
        _downloadAvailable = Builder(name = "DownloadAvailable", defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight =
                24.0f).apply {
            path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth =
                    0.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter =
                    4.0f, pathFillType = DefaultFillType) {
                // The bottom bar spans x 3.0 to 21.0 and y 20.481 to 22.0, with both ends rounded
                // by a curve pair and an arc.
                moveTo(20.25f, 20.481f)
                curveToRelative(0.414f, 0.0f, 0.75f, 0.34f, 0.75f, 0.76f)
                curveToRelative(0.0f, 0.419f, -0.336f, 0.759f, -0.75f, 0.759f)
                horizontalLineTo(3.75f)
                arcToRelative(0.755f, 0.755f, 0.0f, false, true, -0.75f, -0.76f)
                curveToRelative(0.0f, -0.42f, 0.336f, -0.759f, 0.75f, -0.759f)
                close()
                // The shaft starts at (12.0, 2.0) and is 1.376 units wide (x 11.312 to 12.688). It
                // runs down to y 16.335, where lineToRelative(6.388, −6.515) opens the right side
                // of the head out to x ≈ 20.05.
                moveTo(12.0f, 2.0f)
                curveToRelative(0.38f, 0.0f, 0.688f, 0.312f, 0.688f, 0.696f)
                verticalLineToRelative(13.639f)
                lineToRelative(6.388f, -6.515f)
                arcToRelative(0.68f, 0.68f, 0.0f, false, true, 0.973f, 0.0f)
                arcToRelative(0.7f, 0.7f, 0.0f, false, true, 0.0f, 0.985f)
                lineToRelative(-7.725f, 7.768f)
                // This 0.454-radius arc rounds the tip between x 12.324 and 11.676 at y 18.573.
                // The left side of the head then mirrors the right side out to x 3.95.
                arcToRelative(0.454f, 0.454f, 0.0f, false, true, -0.648f, 0.0f)
                lineTo(3.95f, 10.805f)
                arcToRelative(0.703f, 0.703f, 0.0f, false, true, 0.0f, -0.985f)
                arcToRelative(0.68f, 0.68f, 0.0f, false, true, 0.973f, 0.0f)
                lineToRelative(6.389f, 6.515f)
                verticalLineTo(2.696f)
                // The relative moves bring the outline back to (11.999, 2.0), next to its start.
                // Filling joins this end point to the start, so the shaft is painted as one closed
                // region.
                curveToRelative(0.0f, -0.384f, 0.307f, -0.696f, 0.687f, -0.696f)
            }
        }.build()
        return _downloadAvailable!!
    }

private var _downloadAvailable: ImageVector? = null
