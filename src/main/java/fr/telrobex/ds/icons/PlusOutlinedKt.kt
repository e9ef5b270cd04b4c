/*
 * Builds a 24 by 24 icon of a ring around a plus and caches it in a file-private variable, so only
 * the first read of PlusOutlined builds it. Its shapes nearly match PlusCircleOutlined, but here
 * the ring path comes first and the plus also uses even-odd fill.
 */
@file:JvmName("PlusOutlinedKt")

package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var cachedIcon: ImageVector? = null

val PlusOutlined: ImageVector
    get() {
        val existed = cachedIcon
        if (existed != null) return existed

        val icon = ImageVector.Builder(
            name = "PlusOutlined",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            // Even-odd fill over an 8.636-radius inner circle and a radius-10 outer circle paints
            // only the band between them, 1.364 wide.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd
            ) {
                moveTo(12.0f, 20.636f)
                // The inner circle closes in two calls: a quarter arc from the bottom to the right
                // point, then the large arc back.
                arcTo(8.636f, 8.636f, 0.0f, false, false, 20.636f, 12.0f)
                arcTo(8.636f, 8.636f, 0.0f, true, false, 12.0f, 20.636f)
                // The outer circle starts at the bottom, (12, 22), and runs as four cubics with
                // handles 5.523 units long.
                moveTo(12.0f, 22.0f)
                curveToRelative(5.523f, 0.0f, 10.0f, -4.477f, 10.0f, -10.0f)
                reflectiveCurveTo(17.523f, 2.0f, 12.0f, 2.0f)
                reflectiveCurveTo(2.0f, 6.477f, 2.0f, 12.0f)
                reflectiveCurveToRelative(4.477f, 10.0f, 10.0f, 10.0f)
            }
            // This is one closed contour with no overlap, so even-odd paints the same as the
            // default rule would. The arms are about 1.372 wide with 0.686-radius round ends.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd
            ) {
                moveTo(12.028f, 5.883f)
                curveToRelative(0.378f, 0.0f, 0.685f, 0.308f, 0.685f, 0.686f)
                verticalLineToRelative(4.773f)
                horizontalLineToRelative(4.773f)
                arcToRelative(0.686f, 0.686f, 0.0f, true, true, 0.0f, 1.372f)
                horizontalLineToRelative(-4.773f)
                verticalLineToRelative(4.772f)
                arcToRelative(0.686f, 0.686f, 0.0f, false, true, -1.371f, 0.0f)
                verticalLineToRelative(-4.773f)
                horizontalLineTo(6.569f)
                arcToRelative(0.686f, 0.686f, 0.0f, true, true, 0.0f, -1.371f)
                horizontalLineToRelative(4.773f)
                verticalLineTo(6.569f)
                curveToRelative(0.0f, -0.378f, 0.307f, -0.686f, 0.685f, -0.686f)
            }
        }.build()

        cachedIcon = icon
        return icon
    }
