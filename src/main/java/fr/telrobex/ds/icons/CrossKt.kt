/*
 * Builds a 24 by 24 cross glyph once, on the first read of Cross, and returns the cached
 * ImageVector afterwards. A single closed outline, symmetric about (12,12), traces all four
 * diagonal arms, so the default fill rule is enough.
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

/**
 * Null until the first read fills it.
 */
private var cachedCross: ImageVector? = null

public val Cross: ImageVector
    get() {
        if (cachedCross != null) return cachedCross!!
        cachedCross = Builder(name = "Cross", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color.Black), fillAlpha = 1.0f, stroke = null, strokeAlpha =
                    1.0f, strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin =
                    DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                // Each arm tip is a 0.823-radius arc whose chord is (±1.164, ±1.164), about 1.646
                // long, which is twice the radius, so every tip is a half circle.
                moveTo(18.595f, 4.241f)
                arcToRelative(0.823f, 0.823f, 0.0f, isMoreThanHalf = false, isPositiveArc = true,
                        1.164f, 1.164f)
                // The inner corners sit at 12 ± 1.164 on each axis, for example (13.164,12) here,
                // where two neighbouring arms meet.
                lineTo(13.164f, 12.0f)
                lineToRelative(6.595f, 6.595f)
                arcToRelative(0.823f, 0.823f, 0.0f, isMoreThanHalf = false, isPositiveArc = true,
                        -1.164f, 1.164f)
                lineTo(12.0f, 13.164f)
                lineToRelative(-6.595f, 6.595f)
                arcToRelative(0.823f, 0.823f, 0.0f, isMoreThanHalf = false, isPositiveArc = true,
                        -1.164f, -1.164f)
                lineTo(10.836f, 12.0f)
                lineTo(4.241f, 5.405f)
                arcToRelative(0.823f, 0.823f, 0.0f, isMoreThanHalf = false, isPositiveArc = true,
                        1.164f, -1.164f)
                lineTo(12.0f, 10.836f)
                close()
            }
        }
        .build()
        return cachedCross!!
    }
