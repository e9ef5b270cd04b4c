/*
 * Builds the outlined envelope on the first read of mailOutlined and caches it in _mailOutlined.
 * One EvenOdd path holds three subpaths: a full rounded rectangle, then two regions inside it that
 * the even-odd rule leaves empty. Only the border and the fold line get painted.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

// Built on first access, then reused.
@Suppress("ObjectPropertyName")
private var _mailOutlined: ImageVector? = null

val mailOutlined: ImageVector
    get() {
        val existing = _mailOutlined
        if (existing != null) return existing
        return ImageVector.Builder(
            name = "MailOutlined",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                pathFillType = PathFillType.EvenOdd,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
            ) {
                // Outer rounded rectangle over x 2 to 22 and y 4 to 20.
                moveTo(20.889f, 4f)
                curveToRelative(0.613f, 0f, 1.11f, 0.512f, 1.111f, 1.143f)
                verticalLineToRelative(13.714f)
                curveToRelative(0f, 0.631f, -0.499f, 1.143f, -1.112f, 1.143f)
                lineTo(3.112f, 20f)
                curveTo(2.5f, 20f, 2f, 19.488f, 2f, 18.857f)
                lineTo(2f, 5.143f)
                curveTo(2f, 4.512f, 2.498f, 4f, 3.111f, 4f)
                close()
                // Lower hole: from the curve at the V's bottom it goes out to (3.667, 6.812), down
                // to y 18.286, across to x 20.333 and back up. The border left around it is about
                // 1.7 wide.
                moveTo(12.694f, 13.098f)
                arcToRelative(1.09f, 1.09f, 0f, isMoreThanHalf = false, isPositiveArc = true, -1.388f, 0f)
                lineTo(3.667f, 6.812f)
                verticalLineToRelative(11.474f)
                horizontalLineToRelative(16.666f)
                lineTo(20.333f, 6.812f)
                close()
                // Flap hole, with its tip at (12, 11.474) and its top at y 5.714. The painted
                // strip between it and the lower hole forms the fold line.
                moveTo(12f, 11.474f)
                lineToRelative(6.999f, -5.76f)
                lineTo(5.001f, 5.714f)
                close()
            }
        }.build().also {
            _mailOutlined = it
        }
    }
