/*
 * Draws a cached outlined speech bubble with two solid text lines; it is built once on first read
 * and reused after that. The first path fills two rounded bars with nonzero fill. The second path
 * uses even-odd fill so that an inner bubble contour hollows the body, leaving a wall about 1.67
 * units thick.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Stays null until the getter stores the built vector.
 */
private var _ChatOutlined: ImageVector? = null

val ChatOutlined: ImageVector
    get() {
        if (_ChatOutlined != null) {
            return _ChatOutlined!!
        }
        _ChatOutlined = ImageVector.Builder(
            name = "ChatOutlined",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType
            ) {
                // Shorter bar: its arc radius of 0.833 is roughly half the 1.667 chord, so each
                // end is a semicircle. The bar spans about x 10.89 to 17.56 and y 12 to 13.667.
                moveTo(16.723f, 12.0f)
                arcToRelative(0.833f, 0.833f, 0.0f, false, true, 0.0f, 1.667f)
                horizontalLineToRelative(-5.0f)
                arcToRelative(0.834f, 0.834f, 0.0f, false, true, 0.0f, -1.667f)
                close()
                // The longer bar spans about x 6.44 to 17.56 and y 8.667 to 10.333.
                moveTo(16.723f, 8.667f)
                arcToRelative(0.833f, 0.833f, 0.0f, false, true, 0.0f, 1.666f)
                horizontalLineTo(7.277f)
                arcToRelative(0.833f, 0.833f, 0.0f, false, true, 0.0f, -1.666f)
                close()
            }
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd
            ) {
                // Outer bubble: the same outline as the filled chat icon, ending back at (12, 2).
                moveTo(12.0f, 2.0f)
                curveToRelative(5.503f, 0.0f, 10.0f, 3.87f, 10.0f, 8.697f)
                curveToRelative(0.0f, 3.096f, -1.862f, 5.86f, -4.93f, 8.27f)
                arcToRelative(25.0f, 25.0f, 0.0f, false, true, -3.31f, 2.182f)
                arcToRelative(24.0f, 24.0f, 0.0f, false, true, -1.4f, 0.717f)
                lineToRelative(-0.085f, 0.038f)
                lineToRelative(-0.022f, 0.01f)
                lineToRelative(-0.007f, 0.003f)
                lineToRelative(-0.083f, 0.036f)
                arcToRelative(0.556f, 0.556f, 0.0f, false, true, -0.775f, -0.517f)
                verticalLineToRelative(-2.057f)
                curveTo(6.168f, 19.105f, 2.0f, 15.344f, 2.0f, 10.697f)
                curveTo(2.0f, 5.87f, 6.497f, 2.0f, 12.0f, 2.0f)
                // Relative to (12, 2), this starts the inner contour at (12, 3.691). The contour
                // reaches x 3.667 and 20.333, so the wall is 1.691 thick at the top and 1.667 at
                // the sides, and even-odd fill leaves its interior unpainted.
                moveToRelative(0.0f, 1.691f)
                curveToRelative(-4.838f, 0.0f, -8.333f, 3.353f, -8.333f, 7.006f)
                curveToRelative(0.0f, 3.52f, 3.23f, 6.752f, 7.807f, 6.993f)
                // The inner tail steps right 1.58 and down 1.841 to (13.054, 19.614), then a
                // 23-radius arc rejoins the inner edge.
                lineToRelative(1.58f, 0.083f)
                verticalLineToRelative(1.841f)
                arcToRelative(23.0f, 23.0f, 0.0f, false, false, 2.996f, -1.983f)
                curveToRelative(2.881f, -2.265f, 4.283f, -4.59f, 4.283f, -6.934f)
                // The final curve returns to (12, 3.691), and since no close() follows, fill
                // closes the contour implicitly.
                curveToRelative(0.0f, -3.653f, -3.495f, -7.006f, -8.333f, -7.006f)
            }
        }.build()
        return _ChatOutlined!!
    }
