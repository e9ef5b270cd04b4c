/*
 * Builds the black 24 by 24 dp EditOutlined vector on first read and caches it in a file-private
 * slot. The first path uses even-odd fill, so its inner contour cuts a hole in the diagonal body
 * and leaves only a border. The second path draws a solid piece with the same coordinates as the
 * second contour of the Edit icon.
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

private var cachedVector: ImageVector? = null

private fun preview() {}

public val EditOutlined: ImageVector
    get() {
        if (cachedVector != null) return cachedVector!!
        val vector = ImageVector.Builder(
            name = "EditOutlined",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            path(
                fill = SolidColor(Color(0xFF000000)),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd
            ) {
                moveTo(13.555f, 6.445f)
                curveToRelative(0.25f, 0.0f, 0.49f, 0.098f, 0.667f, 0.275f)
                lineToRelative(3.057f, 3.059f)
                arcToRelative(0.943f, 0.943f, 0.0f, false, true, 0.0f, 1.333f)
                lineTo(6.668f, 21.724f)
                arcToRelative(0.94f, 0.94f, 0.0f, false, true, -0.667f, 0.276f)
                horizontalLineTo(2.943f)
                arcTo(0.944f, 0.944f, 0.0f, false, true, 2.0f, 21.057f)
                verticalLineTo(18.0f)
                curveToRelative(0.0f, -0.25f, 0.1f, -0.49f, 0.276f, -0.668f)
                lineTo(12.888f, 6.72f)
                arcToRelative(0.94f, 0.94f, 0.0f, false, true, 0.667f, -0.275f)
                // This inner contour runs through (3.885, 18.39), (3.885, 20.114), (5.61, 20.114),
                // (15.28, 10.444) and (13.555, 8.721), all inside the body, so points within it
                // count as inside two contours and stay empty; the border left around it is about
                // 1.9 units thick, as with x 2 against x 3.885 on the left.
                moveTo(3.885f, 18.39f)
                verticalLineToRelative(1.724f)
                horizontalLineTo(5.61f)
                lineToRelative(9.67f, -9.67f)
                lineToRelative(-1.725f, -1.723f)
                close()
            }
            // Because this piece is a separate path using the default nonzero rule, it is filled
            // solid and the even-odd rule above does not apply to it.
            path(
                fill = SolidColor(Color(0xFF000000)),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType
            ) {
                moveTo(17.392f, 2.405f)
                arcToRelative(1.38f, 1.38f, 0.0f, false, true, 1.953f, 0.0f)
                lineToRelative(2.25f, 2.25f)
                curveToRelative(0.54f, 0.54f, 0.54f, 1.413f, 0.0f, 1.953f)
                lineToRelative(-2.058f, 2.058f)
                lineToRelative(-4.204f, -4.203f)
                close()
            }
        }.build()
        cachedVector = vector
        return vector
    }
