/*
 * Builds a filled 24 by 24 envelope icon on the first read of mail and caches it in _mail. It is
 * drawn as two separate black shapes, the body and the flap. The unpainted gap between them shows
 * as the fold line.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

// Built on first access, then reused.
@Suppress("ObjectPropertyName")
private var _mail: ImageVector? = null

val mail: ImageVector
    get() {
        val existing = _mail
        if (existing != null) return existing
        return ImageVector.Builder(
            name = "Mail",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
            ) {
                // Body: the bottom runs from x 2 to 22 at y 20. The top edge drops from (2, 5.354)
                // into a V with a small curve between (11.306, 13.098) and (12.694, 13.098).
                // close() returns up the right side from (22, 5.354).
                moveTo(22f, 18.857f)
                curveToRelative(0f, 0.631f, -0.499f, 1.143f, -1.112f, 1.143f)
                horizontalLineTo(3.112f)
                curveTo(2.5f, 20f, 2f, 19.488f, 2f, 18.857f)
                verticalLineTo(5.354f)
                lineToRelative(1.146f, 1.03f)
                lineToRelative(8.16f, 6.714f)
                curveToRelative(0.406f, 0.334f, 0.983f, 0.334f, 1.388f, 0f)
                lineToRelative(8.16f, -6.714f)
                lineTo(22f, 5.354f)
                close()
            }
            path(
                fill = SolidColor(Color.Black),
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
            ) {
                // Flap: a triangle from the top corners near y 4 to its tip at (12, 11.474), about
                // 1.6 above the V's lowest point, so the shapes never touch.
                moveTo(20.889f, 4f)
                quadToRelative(0.063f, 0f, 0.125f, 0.007f)
                lineToRelative(-1.201f, 1.038f)
                lineTo(12f, 11.474f)
                lineToRelative(-7.812f, -6.43f)
                lineToRelative(-1.202f, -1.037f)
                quadTo(3.048f, 4f, 3.111f, 4f)
                close()
            }
        }.build().also {
            _mail = it
        }
    }
