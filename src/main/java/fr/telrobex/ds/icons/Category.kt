/*
 * Exposes a filled 24 by 24 dp icon of four rounded boxes in a 2 by 2 grid as a Compose
 * ImageVector, built on first read and cached in a private top-level variable. All four boxes are
 * separate closed contours in one black path; they don't overlap, so the nonzero fill rule fills
 * each one solid.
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

public val Category: ImageVector
    get() {
        // A mutable property can't be smart-cast, hence the !! after the null check.
        if (cachedCategory != null) {
            return cachedCategory!!
        }
        cachedCategory = Builder(name = "Category", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 1.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                // Bottom-left box x 2..10.947, y 13.111..22. Its corners are cubic curves spanning
                // about 1.05 across by 1.11 down, so they are slightly elliptical rather than
                // circular.
                moveTo(9.895f, 13.111f)
                curveToRelative(0.58f, 0.0f, 1.052f, 0.498f, 1.052f, 1.112f)
                verticalLineToRelative(6.666f)
                curveToRelative(0.0f, 0.613f, -0.471f, 1.111f, -1.052f, 1.111f)
                horizontalLineTo(3.053f)
                curveTo(2.47f, 22.0f, 2.0f, 21.502f, 2.0f, 20.889f)
                verticalLineToRelative(-6.666f)
                curveToRelative(0.0f, -0.614f, 0.471f, -1.112f, 1.053f, -1.112f)
                close()
                // Bottom-right box x 13.053..22, leaving a 2.106-unit gap between the columns; the
                // rows are split by y 10.889..13.111, a 2.222 gap.
                moveTo(20.947f, 13.111f)
                curveToRelative(0.582f, 0.0f, 1.053f, 0.498f, 1.053f, 1.112f)
                verticalLineToRelative(6.666f)
                curveToRelative(0.0f, 0.613f, -0.471f, 1.111f, -1.053f, 1.111f)
                horizontalLineToRelative(-6.841f)
                curveToRelative(-0.582f, 0.0f, -1.053f, -0.498f, -1.053f, -1.111f)
                verticalLineToRelative(-6.666f)
                curveToRelative(0.0f, -0.614f, 0.471f, -1.112f, 1.052f, -1.112f)
                close()
                // Top-left box x 2..10.947, y 2..10.889. It mixes absolute and relative commands
                // but has the same 8.947 by 8.889 size as the other three.
                moveTo(9.895f, 2.0f)
                curveToRelative(0.58f, 0.0f, 1.052f, 0.498f, 1.052f, 1.111f)
                verticalLineToRelative(6.666f)
                curveToRelative(0.0f, 0.614f, -0.471f, 1.112f, -1.052f, 1.112f)
                horizontalLineTo(3.053f)
                curveTo(2.47f, 10.889f, 2.0f, 10.39f, 2.0f, 9.777f)
                verticalLineTo(3.111f)
                curveTo(2.0f, 2.498f, 2.471f, 2.0f, 3.053f, 2.0f)
                close()
                moveTo(20.947f, 2.0f)
                curveTo(21.53f, 2.0f, 22.0f, 2.498f, 22.0f, 3.111f)
                verticalLineToRelative(6.666f)
                curveToRelative(0.0f, 0.614f, -0.471f, 1.112f, -1.053f, 1.112f)
                horizontalLineToRelative(-6.841f)
                curveToRelative(-0.582f, 0.0f, -1.053f, -0.498f, -1.053f, -1.112f)
                verticalLineTo(3.111f)
                curveToRelative(0.0f, -0.613f, 0.471f, -1.111f, 1.052f, -1.111f)
                close()
            }
        }
        .build()
        return cachedCategory!!
    }

private var cachedCategory: ImageVector? = null
