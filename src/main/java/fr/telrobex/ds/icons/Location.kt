/*
 * Builds a 24 by 24 black vector image once, caches it in locationIcon and returns the cached
 * instance on later reads of location. It is a single even-odd path made of an outer contour and a
 * circle inside it, which the even-odd rule leaves unpainted.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

val location: ImageVector
    get() {
        if (locationIcon != null) {
            // The !! is needed because a mutable top-level property is not smart-cast after the
            // null check.
            return locationIcon!!
        }
        locationIcon = ImageVector.Builder(
            name = "Location",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            path(
                fill = SolidColor(Color(0xFF000000)),
                strokeLineWidth = 0f,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.EvenOdd
            ) {
                moveTo(12f, 2f)
                curveToRelative(2.114f, 0f, 4.147f, 0.814f, 5.648f, 2.27f)
                arcTo(7.67f, 7.67f, 0f, isMoreThanHalf = false, isPositiveArc = true, 20f, 9.775f)
                curveToRelative(0f, 2.01f, -0.9f, 3.653f, -1.944f, 5.084f)
                curveToRelative(-0.414f, 0.58f, -0.885f, 1.164f, -1.335f, 1.722f)
                curveToRelative(-0.263f, 0.325f, -0.518f, 0.642f, -0.75f, 0.943f)
                lineToRelative(-0.003f, 0.004f)
                quadToRelative(-0.857f, 1.096f, -1.73f, 2.181f)
                lineToRelative(-0.006f, 0.005f)
                lineToRelative(-0.117f, 0.148f)
                lineToRelative(-0.185f, 0.237f)
                // A radius of 61 across a chord of under one unit barely bends, so this step is
                // nearly straight.
                arcToRelative(61f, 61f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.575f, 0.715f)
                curveToRelative(-0.203f, 0.25f, -0.415f, 0.503f, -0.585f, 0.689f)
                arcToRelative(3f, 3f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.251f, 0.255f)
                curveToRelative(-0.035f, 0.03f, -0.105f, 0.091f, -0.196f, 0.141f)
                arcToRelative(0.8f, 0.8f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.29f, 0.095f)
                arcToRelative(0.76f, 0.76f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.691f, -0.282f)
                lineToRelative(-0.002f, -0.003f)
                lineToRelative(-4.594f, -5.849f)
                curveTo(5.386f, 14.138f, 4f, 12.365f, 4f, 9.775f)
                curveToRelative(0f, -2.07f, 0.849f, -4.05f, 2.352f, -5.505f)
                arcTo(8.12f, 8.12f, 0f, isMoreThanHalf = false, isPositiveArc = true, 12f, 2f)
                // This move is relative to the outer contour's end at (12, 2), so the circle
                // starts at (12, 5.75). Changing the outer contour's last point would shift the
                // hole with it.
                moveToRelative(0f, 3.75f)
                // Two half-turn arcs of radius 4, down to (12, 13.75) and back, form a full circle
                // centred at (12, 9.75). Two arcs are needed because a single arc cannot end where
                // it starts.
                arcToRelative(4f, 4f, 0f, isMoreThanHalf = true, isPositiveArc = false, 0f, 8f)
                arcToRelative(4f, 4f, 0f, isMoreThanHalf = false, isPositiveArc = false, 0f, -8f)
            }
        }.build()
        return locationIcon!!
    }

private var locationIcon: ImageVector? = null
