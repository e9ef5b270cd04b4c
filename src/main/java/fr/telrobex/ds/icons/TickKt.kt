/*
 * Builds a 24 by 24 dp vector drawing from one closed path with the default fill type on the first
 * read, then returns the stored instance on later reads.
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

private var tickCache: ImageVector? = null

private fun preview() {}

/**
 * Icône `tick`.
 */
public val Tick: ImageVector
    get() {
        if (tickCache != null) return tickCache!!
        tickCache = ImageVector.Builder(name = "Tick", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f,
                    pathFillType = DefaultFillType) {
                // The large-arc flag makes the 0.825-radius arc round the upper tip to (21.761,
                // 6.407). The long edge then runs down to (9.527, 18.756), and a small arc crosses
                // to (8.356, 18.756). The short arm climbs to (2.239, 12.58), an arc reaches
                // (3.411, 11.418), and a line goes to (8.941, 17) before the close.
                moveTo(20.589f, 5.244f)
                arcToRelative(0.825f, 0.825f, 0f, true, true, 1.172f, 1.163f)
                lineTo(9.527f, 18.756f)
                arcToRelative(0.825f, 0.825f, 0f, false, true, -1.171f, 0.0f)
                lineTo(2.239f, 12.58f)
                arcToRelative(0.825f, 0.825f, 0f, false, true, 1.172f, -1.162f)
                lineTo(8.941f, 17.0f)
                close()
            }
        }.build()
        return tickCache!!
    }
