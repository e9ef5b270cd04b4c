/*
 * Builds a 24 by 24 vector icon of a filled disc with a plus cut out of it. The icon is kept in a
 * file-private variable, so the builder runs only while that cache is empty and later reads return
 * the same instance.
 */
@file:JvmName("PlusCircleKt")

package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var cachedIcon: ImageVector? = null

val PlusCircle: ImageVector
    get() {
        val existed = cachedIcon
        if (existed != null) return existed

        val icon = ImageVector.Builder(
            name = "PlusCircle",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            // Even-odd fill covers the plus twice because it lies inside the circle, so it stays
            // unpainted and is cut out of the disc.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd
            ) {
                moveTo(12.0f, 2.0f)
                // The radius-10 circle is four cubics whose handles sit 5.523 units along each
                // tangent. The reflective calls mirror the previous handle, so the quarters join
                // smoothly.
                curveToRelative(5.523f, 0.0f, 10.0f, 4.477f, 10.0f, 10.0f)
                reflectiveCurveToRelative(-4.477f, 10.0f, -10.0f, 10.0f)
                reflectiveCurveTo(2.0f, 17.523f, 2.0f, 12.0f)
                reflectiveCurveTo(6.477f, 2.0f, 12.0f, 2.0f)
                // Moves from (12, 2) to (12.132, 5.769), the top of the plus; its arms are 1.213
                // wide, with 0.606-radius round ends reaching 6.374 and about 17.89.
                moveToRelative(0.132f, 3.769f)
                arcToRelative(0.606f, 0.606f, 0.0f, false, false, -0.607f, 0.605f)
                verticalLineToRelative(5.151f)
                horizontalLineTo(6.374f)
                arcToRelative(0.606f, 0.606f, 0.0f, false, false, 0.0f, 1.213f)
                horizontalLineToRelative(5.151f)
                verticalLineToRelative(5.152f)
                arcToRelative(0.606f, 0.606f, 0.0f, false, false, 1.213f, 0.0f)
                verticalLineToRelative(-5.152f)
                horizontalLineToRelative(5.152f)
                arcToRelative(0.606f, 0.606f, 0.0f, false, false, 0.0f, -1.213f)
                horizontalLineToRelative(-5.152f)
                verticalLineTo(6.374f)
                arcToRelative(0.606f, 0.606f, 0.0f, false, false, -0.606f, -0.605f)
            }
        }.build()

        cachedIcon = icon
        return icon
    }
