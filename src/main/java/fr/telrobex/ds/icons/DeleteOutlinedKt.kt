/*
 * Builds the outlined delete glyph once, on the first read of DeleteOutlined, and returns the
 * cached ImageVector on later reads. A single even-odd path draws the combined silhouette of lid
 * and bin first, then two closed subpaths inside it, the bin interior and the lid interior, which
 * EvenOdd leaves unpainted. What stays painted is the outline plus the band between y 6.737 and
 * 8.316 that separates the two holes.
 */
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

/**
 * Null until the first read; set once and kept.
 */
private var cachedDeleteOutlined: ImageVector? = null

public val DeleteOutlined: ImageVector
    get() {
        if (cachedDeleteOutlined != null) return cachedDeleteOutlined!!
        cachedDeleteOutlined = Builder(name = "DeleteOutlined", defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight =
                24.0f).apply {
            path(fill = SolidColor(Color.Black), fillAlpha = 1.0f, stroke = null, strokeAlpha =
                    1.0f, strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin =
                    DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType = PathFillType.EvenOdd) {
                // Silhouette: the lid outline as in the filled glyph, but after the lid's right
                // end it steps in by 0.648 to x 18.375 and runs down the body to y 22, so lid and
                // body form one closed shape.
                moveTo(14.519f, 2.0f)
                curveToRelative(0.457f, 0.0f, 0.848f, 0.22f, 1.105f, 0.528f)
                lineToRelative(0.687f, 0.826f)
                horizontalLineToRelative(2.712f)
                curveToRelative(0.976f, 0.0f, 1.477f, 0.882f, 1.477f, 1.579f)
                verticalLineToRelative(1.804f)
                curveToRelative(0.0f, 0.697f, -0.5f, 1.578f, -1.477f, 1.578f)
                horizontalLineToRelative(-0.648f)
                verticalLineToRelative(12.818f)
                curveToRelative(0.0f, 0.479f, -0.408f, 0.867f, -0.911f, 0.867f)
                lineTo(6.536f, 22.0f)
                curveToRelative(-0.503f, 0.0f, -0.911f, -0.388f, -0.911f, -0.867f)
                lineTo(5.625f, 8.315f)
                horizontalLineToRelative(-0.647f)
                curveTo(4.0f, 8.315f, 3.5f, 7.435f, 3.5f, 6.737f)
                lineTo(3.5f, 4.933f)
                curveToRelative(0.0f, -0.697f, 0.5f, -1.58f, 1.478f, -1.58f)
                horizontalLineToRelative(2.711f)
                lineToRelative(0.687f, -0.825f)
                arcTo(1.44f, 1.44f, 0.0f, isMoreThanHalf = false, isPositiveArc = true,
                        9.481f, 2.0f)
                close()
                // Bin interior hole: x 7.219 to 16.781, y 8.316 to 20.42, leaving walls about
                // 1.594 thick at the sides and 1.58 at the bottom.
                moveTo(7.219f, 20.42f)
                horizontalLineToRelative(9.562f)
                lineTo(16.781f, 8.316f)
                lineTo(7.22f, 8.316f)
                close()
                // Lid interior hole: a top edge from (14.433,3.579) to (9.567,3.58), sloped sides
                // down to y 4.933, then the bar from x 5.094 to 18.906 down to y 6.737.
                moveTo(9.567f, 3.58f)
                lineToRelative(-0.648f, 0.777f)
                arcToRelative(1.6f, 1.6f, 0.0f, isMoreThanHalf = false, isPositiveArc = true,
                        -1.23f, 0.576f)
                lineTo(5.094f, 4.933f)
                verticalLineToRelative(1.804f)
                horizontalLineToRelative(13.812f)
                lineTo(18.906f, 4.933f)
                horizontalLineToRelative(-2.595f)
                arcToRelative(1.6f, 1.6f, 0.0f, isMoreThanHalf = false, isPositiveArc = true,
                        -1.23f, -0.576f)
                lineToRelative(-0.648f, -0.778f)
                close()
            }
        }
        .build()
        return cachedDeleteOutlined!!
    }
