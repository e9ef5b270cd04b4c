/*
 * Builds the filled delete glyph on the first read of Delete, caches it file-privately and returns
 * that instance afterwards. One path with the default fill holds two closed shapes, the bin body
 * and the lid with its handle, which do not overlap, so the fill rule does not affect the result.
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
 * Null until the first read; set once and kept.
 */
private var cachedDelete: ImageVector? = null

public val Delete: ImageVector
    get() {
        if (cachedDelete != null) return cachedDelete!!
        cachedDelete = Builder(name = "Delete", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color.Black), fillAlpha = 1.0f, stroke = null, strokeAlpha =
                    1.0f, strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin =
                    DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                // Body: spans x 5.625 to 18.375 and y 10.383 to 22, with rounded bottom corners,
                // leaving a gap of about 2.07 below the lid, whose bottom edge is at y 8.315.
                moveTo(18.375f, 21.133f)
                curveToRelative(0.0f, 0.479f, -0.408f, 0.867f, -0.911f, 0.867f)
                horizontalLineTo(6.536f)
                curveToRelative(-0.503f, 0.0f, -0.911f, -0.388f, -0.911f, -0.867f)
                verticalLineToRelative(-10.75f)
                horizontalLineToRelative(12.75f)
                close()
                // Lid: from the handle top at y 2, slanted sides go down to y 3.353, then the bar
                // runs from x 3.5 to 20.5 and down to y 8.315.
                moveTo(14.519f, 2.0f)
                curveToRelative(0.457f, 0.0f, 0.848f, 0.22f, 1.105f, 0.528f)
                lineToRelative(0.687f, 0.826f)
                horizontalLineToRelative(2.712f)
                curveToRelative(0.976f, 0.0f, 1.477f, 0.882f, 1.477f, 1.579f)
                verticalLineToRelative(1.804f)
                curveToRelative(0.0f, 0.697f, -0.5f, 1.578f, -1.477f, 1.578f)
                horizontalLineTo(4.978f)
                curveTo(4.0f, 8.315f, 3.5f, 7.435f, 3.5f, 6.737f)
                verticalLineTo(4.933f)
                curveToRelative(0.0f, -0.697f, 0.5f, -1.58f, 1.478f, -1.58f)
                horizontalLineToRelative(2.711f)
                lineToRelative(0.687f, -0.825f)
                arcTo(1.44f, 1.44f, 0.0f, isMoreThanHalf = false, isPositiveArc = true,
                        9.481f, 2.0f)
                close()
            }
        }
        .build()
        return cachedDelete!!
    }
