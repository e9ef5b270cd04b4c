/*
 * Builds a 24 by 24 dp black vector icon on the first read of this property, keeps it in a
 * file-private slot and hands that object to later reads. The builder stacks two paths in a
 * 24-unit viewport: a thin bent strip filled with the nonzero rule, and a rounded frame filled
 * with the even-odd rule.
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
 * Kotlin scopes a top-level private declaration to its own file, so each icon file caches
 * separately even though the name is shared.
 */
private var cachedVector: ImageVector? = null

private fun preview() {}

public val Downloaded100PercentOutlined: ImageVector
    get() {
        if (cachedVector != null) return cachedVector!!
        val vector = ImageVector.Builder(
            name = "Downloaded100PercentOutlined",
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
                pathFillType = DefaultFillType
            ) {
                // At the start of a path a relative move is measured from the origin, so the strip
                // starts at (15, 10.28); both of its arms are about 0.9 units thick.
                moveToRelative(15.0f, 10.28f)
                lineToRelative(-3.895f, 3.894f)
                lineTo(9.0f, 12.068f)
                lineToRelative(0.633f, -0.633f)
                lineToRelative(1.473f, 1.473f)
                lineToRelative(3.261f, -3.262f)
                close()
            }
            // Even-odd fill leaves (12, 12) empty because it lies inside both the outer rounded
            // rectangle (x 5 to 19, y 2 to 22) and the inner one (x 7 to 17, y 5 to 19), giving a
            // frame 2 units wide at the sides and 3 at top and bottom.
            path(
                fill = SolidColor(Color(0xFF000000)),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd
            ) {
                moveTo(17.5f, 2.0f)
                arcTo(1.5f, 1.5f, 0.0f, false, true, 19.0f, 3.5f)
                verticalLineToRelative(17.0f)
                arcToRelative(1.5f, 1.5f, 0.0f, false, true, -1.5f, 1.5f)
                horizontalLineToRelative(-11.0f)
                arcTo(1.5f, 1.5f, 0.0f, false, true, 5.0f, 20.5f)
                verticalLineToRelative(-17.0f)
                arcTo(1.5f, 1.5f, 0.0f, false, true, 6.5f, 2.0f)
                close()
                moveTo(7.0f, 5.0f)
                verticalLineToRelative(14.0f)
                horizontalLineToRelative(10.0f)
                verticalLineTo(5.0f)
                close()
            }
        }.build()
        cachedVector = vector
        return vector
    }
