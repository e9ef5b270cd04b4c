/*
 * Builds a 24 by 24 dp vector drawing on the first read and stores it in a file-private field for
 * reuse. The single path uses the default fill type. One contour traces the outer edge and then
 * comes back along the inner edge, so the open centre needs no even-odd hole.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var tiktokCache: ImageVector? = null

private fun preview() {}

/**
 * Icône `tiktok`.
 */
public val Tiktok: ImageVector
    get() {
        if (tiktokCache != null) return tiktokCache!!
        tiktokCache = ImageVector.Builder(name = "Tiktok", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f,
                    pathFillType = DefaultFillType) {
                // From (14.978, 4) a curve reaches (19, 7.81), and the right edge drops 2.663 to y
                // 10.473. The 4.4-radius arc then bends back to (14.941, 8.562). The stem goes
                // down 6.577 to y 15.139.
                moveTo(14.978f, 4.0f)
                curveToRelative(0.22f, 2.055f, 1.915f, 3.66f, 4.022f, 3.81f)
                verticalLineToRelative(2.663f)
                horizontalLineToRelative(-0.002f)
                quadToRelative(-0.201f, 0.019f, -0.402f, 0.02f)
                arcToRelative(4.4f, 4.4f, 0.0f, false, true, -3.655f, -1.931f)
                verticalLineToRelative(6.577f)
                curveToRelative(0.0f, 2.685f, -2.225f, 4.86f, -4.97f, 4.861f)
                // The outer rim runs from (9.971, 20) round to (9.97, 10.277). A 2.396 step down
                // then starts the inner rim, which passes (7.435, 15.139) and (9.971, 17.619)
                // before climbing the stem's inner side at x 12.634 back to y 4.
                curveTo(7.225f, 20.0f, 5.0f, 17.824f, 5.0f, 15.139f)
                curveToRelative(0.0f, -2.686f, 2.226f, -4.862f, 4.97f, -4.862f)
                curveToRelative(0.104f, 0.0f, 0.207f, 0.01f, 0.308f, 0.016f)
                verticalLineToRelative(2.396f)
                curveToRelative(-0.101f, -0.013f, -0.203f, -0.032f, -0.307f, -0.032f)
                curveToRelative(-1.402f, 0.0f, -2.536f, 1.112f, -2.536f, 2.482f)
                reflectiveCurveToRelative(1.134f, 2.48f, 2.536f, 2.48f)
                curveToRelative(1.4f, 0.0f, 2.638f, -1.079f, 2.638f, -2.45f)
                lineTo(12.634f, 4.0f)
                close()
            }
        }.build()
        return tiktokCache!!
    }
