/*
 * Builds a 24 by 24 vector of one closed zigzag outline with rounded corners, filled with the
 * default non-zero rule, on first read only, and caches it.
 */
@file:JvmName("FlashKt")

package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.Dp

/**
 * Null until the first read; never cleared.
 */
private var _flash: ImageVector? = null

public val flash: ImageVector
    get() {
        _flash?.let { return it }
        // A default size of 24 dp with a 24 by 24 viewport makes one path unit equal one dp at
        // that size.
        return ImageVector.Builder(
            name = "Flash",
            defaultWidth = Dp(24f),
            defaultHeight = Dp(24f),
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            addPath(
                pathData = PathBuilder().apply {
                    // The top is rounded from (14.45,2.2) to (15.463,2.65). The upper edge then
                    // slants down to (14.1,10.002), and a ledge runs right 3.738.
                    moveTo(14.45f, 2.2f)
                    curveToRelative(0.38f, -0.433f, 1.116f, -0.106f, 1.013f, 0.45f)
                    lineTo(14.1f, 10.002f)
                    horizontalLineToRelative(3.738f)
                    curveToRelative(1.008f, 0f, 1.535f, 1.141f, 0.854f, 1.849f)
                    // A long diagonal runs down to the rounded bottom tip ending at
                    // (8.102,21.345), then the lower piece climbs to (9.467,14.415).
                    lineTo(9.1f, 21.819f)
                    curveToRelative(-0.394f, 0.409f, -1.104f, 0.071f, -0.998f, -0.474f)
                    lineToRelative(1.365f, -6.93f)
                    // The left ledge runs back to x 6.16. After the rounded corner, close draws
                    // the upper-left edge back to (14.45,2.2).
                    horizontalLineTo(6.16f)
                    curveToRelative(-0.984f, 0f, -1.52f, -1.094f, -0.888f, -1.812f)
                    close()
                }.nodes,
                pathFillType = DefaultFillType,
                name = "",
                fill = SolidColor(Color.Black),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f
            )
        }.build().also { _flash = it }
    }
