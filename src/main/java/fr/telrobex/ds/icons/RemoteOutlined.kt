/*
 * Builds a 24 by 24 dp icon on the first read of remoteOutlined and keeps it in a file-private
 * cache, which later reads return. The icon has two filled paths. The first is a circle with six
 * small round-ended bars. The second is a rounded rectangle whose even-odd fill leaves only a
 * 1-unit border.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Null until the first read, then holds the built icon. Because it is private at top level, it is
 * separate from the same-named caches in the other icon files.
 */
private var cachedVector: ImageVector? = null

/**
 * Remote telecommande icon.
 */
public val remoteOutlined: ImageVector
    get() {
        // The !! is needed because a mutable top-level property cannot be smart-cast after its
        // null check.
        if (cachedVector != null) return cachedVector!!
        return ImageVector.Builder(
            name = "RemoteOutlined",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType
            ) {
                // Two radius-2 arcs, each spanning a 4-unit chord (the full diameter), draw a
                // circle centred at (12, 16.667).
                moveTo(12.0f, 14.667f)
                arcToRelative(2.0f, 2.0f, 0.0f, isMoreThanHalf = true, isPositiveArc = true, 0.0f, 4.0f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, isPositiveArc = true, 0.0f, -4.0f)
                // Each of the six subpaths from here is a round-ended bar: a half-circle of radius
                // 0.667 down 1.334 units, a 0.667 step left, then a half-circle back up. This one
                // spans x 8.667 to 10.667 and y 11.333 to 12.667, and the others repeat it at x
                // 14.667 and with tops at y 8 and 4.667.
                moveTo(10.0f, 11.333f)
                arcToRelative(0.667f, 0.667f, 0.0f, false, isPositiveArc = true, 0.0f, 1.334f)
                horizontalLineToRelative(-0.667f)
                arcToRelative(0.667f, 0.667f, 0.0f, false, isPositiveArc = true, 0.0f, -1.334f)
                close()
                moveTo(14.667f, 11.333f)
                arcToRelative(0.667f, 0.667f, 0.0f, false, isPositiveArc = true, 0.0f, 1.334f)
                horizontalLineTo(14.0f)
                arcToRelative(0.667f, 0.667f, 0.0f, false, isPositiveArc = true, 0.0f, -1.334f)
                close()
                moveTo(10.0f, 8.0f)
                arcToRelative(0.667f, 0.667f, 0.0f, false, isPositiveArc = true, 0.0f, 1.333f)
                horizontalLineToRelative(-0.667f)
                arcToRelative(0.666f, 0.666f, 0.0f, false, isPositiveArc = true, 0.0f, -1.333f)
                close()
                moveTo(14.667f, 8.0f)
                arcToRelative(0.667f, 0.667f, 0.0f, false, isPositiveArc = true, 0.0f, 1.333f)
                horizontalLineTo(14.0f)
                // The chord here is 1.333 against a diameter of 1.334, so isMoreThanHalf = true
                // draws almost the same half-circle as the false flag used in the other bars.
                arcTo(0.667f, 0.667f, 0.0f, isMoreThanHalf = true, isPositiveArc = true, 14.0f, 8.0f)
                close()
                moveTo(10.0f, 4.667f)
                arcTo(0.667f, 0.667f, 0.0f, isMoreThanHalf = true, isPositiveArc = true, 10.0f, 6.0f)
                horizontalLineToRelative(-0.667f)
                arcToRelative(0.667f, 0.667f, 0.0f, false, isPositiveArc = true, 0.0f, -1.333f)
                close()
                moveTo(14.667f, 4.667f)
                arcToRelative(0.666f, 0.666f, 0.0f, false, isPositiveArc = true, 0.0f, 1.333f)
                horizontalLineTo(14.0f)
                arcToRelative(0.667f, 0.667f, 0.0f, false, isPositiveArc = true, 0.0f, -1.333f)
                close()
            }
            // Even-odd fill makes the inner contour a hole. The outer rounded rectangle spans x 6
            // to 18 and y 2 to 22, the inner one x 7 to 17 and y 3 to 21, which leaves a 1-unit
            // frame.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd
            ) {
                moveTo(16.667f, 2.0f)
                curveTo(17.403f, 2.0f, 18.0f, 2.597f, 18.0f, 3.333f)
                verticalLineToRelative(17.334f)
                curveToRelative(0.0f, 0.736f, -0.597f, 1.333f, -1.333f, 1.333f)
                horizontalLineTo(7.333f)
                arcTo(1.333f, 1.333f, 0.0f, false, isPositiveArc = true, 6.0f, 20.667f)
                verticalLineTo(3.333f)
                curveTo(6.0f, 2.597f, 6.597f, 2.0f, 7.333f, 2.0f)
                close()
                moveTo(7.333f, 3.0f)
                arcTo(0.333f, 0.333f, 0.0f, false, isPositiveArc = false, 7.0f, 3.333f)
                verticalLineToRelative(17.334f)
                curveToRelative(0.0f, 0.184f, 0.15f, 0.333f, 0.333f, 0.333f)
                horizontalLineToRelative(9.334f)
                curveToRelative(0.184f, 0.0f, 0.333f, -0.15f, 0.333f, -0.333f)
                verticalLineTo(3.333f)
                arcTo(0.333f, 0.333f, 0.0f, false, isPositiveArc = false, 16.667f, 3.0f)
                close()
            }
        }.build().also { cachedVector = it }
    }

private fun doNothing() {}
