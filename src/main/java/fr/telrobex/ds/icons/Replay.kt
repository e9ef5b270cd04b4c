/*
 * Builds the replay icon lazily. The first read of replay assembles one filled path in a 24 by 24
 * viewport, stores the vector in this file's private cache and returns it, and later reads return
 * the stored vector. The single closed contour traces an arrowhead at the top and both edges of a
 * thick, nearly circular band that is open on its upper left.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var cachedVector: ImageVector? = null

/**
 * Replay icon.
 */
public val replay: ImageVector
    get() {
        if (cachedVector != null) return cachedVector!!
        return ImageVector.Builder(
            name = "Replay",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType
            ) {
                // Right side of the arrowhead: a small arc reaches (13.07, 2.509), and the band's
                // outer edge starts 0.848 lower at (13.07, 3.357).
                moveTo(12.268f, 2.09f)
                arcToRelative(0.512f, 0.512f, 0.0f, false, isPositiveArc = true, 0.802f, 0.419f)
                verticalLineToRelative(0.848f)
                // Outer edge: curves through (21.5, 12.649), the bottom point (12, 21.999) and
                // (2.5, 12.649). A radius-9.25 arc then ends at (5.298, 6.022), where a small
                // rounded turn moves the path onto the inner edge.
                curveToRelative(4.743f, 0.524f, 8.43f, 4.484f, 8.43f, 9.292f)
                curveToRelative(0.0f, 5.165f, -4.253f, 9.35f, -9.5f, 9.35f)
                reflectiveCurveToRelative(-9.5f, -4.185f, -9.5f, -9.35f)
                arcToRelative(9.25f, 9.25f, 0.0f, false, isPositiveArc = true, 2.798f, -6.627f)
                curveToRelative(0.292f, -0.285f, 0.761f, -0.264f, 1.05f, 0.025f)
                curveToRelative(0.324f, 0.323f, 0.294f, 0.847f, -0.027f, 1.173f)
                // The inner edge runs back the other way through (4.083, 12.65), (12, 20.441) and
                // (19.917, 12.649) up to (13.07, 4.928). The remaining steps pass the arrowhead
                // tip at (9.583, 4.757) and return to the start.
                arcToRelative(7.7f, 7.7f, 0.0f, false, isPositiveArc = false, -2.238f, 5.43f)
                curveToRelative(0.0f, 4.303f, 3.545f, 7.791f, 7.917f, 7.791f)
                reflectiveCurveToRelative(7.917f, -3.488f, 7.917f, -7.792f)
                curveToRelative(0.0f, -3.946f, -2.98f, -7.207f, -6.847f, -7.721f)
                verticalLineToRelative(1.238f)
                curveToRelative(0.0f, 0.409f, -0.462f, 0.65f, -0.802f, 0.419f)
                lineTo(9.583f, 4.757f)
                arcToRelative(0.506f, 0.506f, 0.0f, false, isPositiveArc = true, 0.0f, -0.838f)
                close()
            }
        }.build().also { cachedVector = it }
    }

private fun doNothing() {}
