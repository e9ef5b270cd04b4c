/*
 * Builds a 24 by 24 vector icon of a thin ring around a solid plus and caches it in a file-private
 * variable, so later reads of PlusCircleOutlined return the same instance. The plus and the ring
 * are separate paths, so the ring's even-odd rule never reaches the plus.
 */
@file:JvmName("PlusCircleOutlinedKt")

package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var cachedIcon: ImageVector? = null

val PlusCircleOutlined: ImageVector
    get() {
        val existed = cachedIcon
        if (existed != null) return existed

        val icon = ImageVector.Builder(
            name = "PlusCircleOutlined",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            // Default fill on one closed contour: a plus 1.372 wide whose ends are capped by
            // 0.686-radius arcs, running out to x 6.569 and about 17.49 and back to (12.027,
            // 5.884).
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineMiter = 4.0f
            ) {
                moveTo(12.027f, 5.884f)
                curveToRelative(0.38f, 0.0f, 0.687f, 0.307f, 0.687f, 0.685f)
                verticalLineToRelative(4.773f)
                horizontalLineToRelative(4.771f)
                arcToRelative(0.686f, 0.686f, 0.0f, true, true, 0.0f, 1.372f)
                horizontalLineToRelative(-4.771f)
                verticalLineToRelative(4.771f)
                arcToRelative(0.687f, 0.687f, 0.0f, false, true, -1.372f, 0.0f)
                verticalLineToRelative(-4.771f)
                horizontalLineTo(6.569f)
                arcToRelative(0.686f, 0.686f, 0.0f, false, true, 0.0f, -1.372f)
                horizontalLineToRelative(4.773f)
                verticalLineTo(6.569f)
                curveToRelative(0.0f, -0.378f, 0.307f, -0.685f, 0.685f, -0.685f)
            }
            // Even-odd fill: the radius-10 outer circle and the 8.637-radius inner circle overlap
            // inside, so only a ring 1.363 wide is painted. The plus reaches about 6.1 from centre
            // and sits in the unpainted middle.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd
            ) {
                moveTo(12.0f, 2.0f)
                curveToRelative(5.522f, 0.0f, 10.0f, 4.477f, 10.0f, 10.0f)
                reflectiveCurveToRelative(-4.478f, 10.0f, -10.0f, 10.0f)
                reflectiveCurveTo(2.0f, 17.523f, 2.0f, 12.0f)
                reflectiveCurveTo(6.477f, 2.0f, 12.0f, 2.0f)
                // Steps from (12, 2) down to (12, 3.363), the inner circle's top; two half-circle
                // arcs then go to (12, 20.637) and back.
                moveToRelative(0.0f, 1.363f)
                arcToRelative(8.637f, 8.637f, 0.0f, true, false, 0.0f, 17.274f)
                arcToRelative(8.637f, 8.637f, 0.0f, false, false, 0.0f, -17.274f)
            }
        }.build()

        cachedIcon = icon

        return icon
    }
