/*
 * Builds a 24 by 24 dp black vector image on the first read of FlashOutlined, stores it in the
 * private _flashOutlined field, and returns that same ImageVector on every later read without
 * rebuilding it. The single path holds two closed outlines. The even-odd fill rule turns the inner
 * outline into a hole, so only the band between the two outlines is painted.
 */
@file:JvmName("FlashOutlinedKt")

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

@Suppress("ObjectPropertyName")
public val FlashOutlined: ImageVector
    get() {
        // The field is null only until the first read finishes, and nothing in this file clears it
        // again.
        if (_flashOutlined != null) {
            return _flashOutlined!!
        }
        _flashOutlined = Builder(name = "FlashOutlined", defaultWidth = 24.0.dp, defaultHeight =
                24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color.Black), fillAlpha = 1.0f, stroke = null, strokeAlpha
                    = 1.0f, strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = PathFillType.EvenOdd) {
                moveTo(14.45f, 2.2f)
                curveToRelative(0.38f, -0.433f, 1.116f, -0.106f, 1.013f, 0.45f)
                lineTo(14.1f, 10.002f)
                horizontalLineToRelative(3.738f)
                curveToRelative(1.008f, 0.0f, 1.535f, 1.141f, 0.854f, 1.849f)
                lineTo(9.1f, 21.819f)
                curveToRelative(-0.394f, 0.409f, -1.104f, 0.071f, -0.998f, -0.474f)
                lineToRelative(1.365f, -6.93f)
                horizontalLineTo(6.16f)
                curveToRelative(-0.984f, 0.0f, -1.52f, -1.094f, -0.888f, -1.812f)
                close()
                // The inner outline runs through (7.402, 12.76), (11.56, 12.76), (10.558, 17.853),
                // (16.521, 11.657), (12.03, 11.657) and (13.002, 6.413). It lies wholly inside the
                // outer one, so even-odd counts two crossings there and leaves it unfilled.
                moveTo(7.402f, 12.76f)
                horizontalLineToRelative(4.158f)
                lineToRelative(-1.002f, 5.093f)
                lineToRelative(5.963f, -6.196f)
                horizontalLineTo(12.03f)
                lineToRelative(0.972f, -5.244f)
                close()
            }
        }
        .build()
        return _flashOutlined!!
    }

private var _flashOutlined: ImageVector? = null
