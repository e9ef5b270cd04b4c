/*
 * Builds a 24 by 24 black vector image once, stores it in locationOutlinedIcon and returns that
 * instance on every read of locationOutlined. It draws two separate even-odd paths: a ring, and an
 * outline made of an outer contour with a smaller inner contour cut out of it. Each path is filled
 * on its own, so the ring and the outline do not cancel each other.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

val locationOutlined: ImageVector
    get() {
        if (locationOutlinedIcon != null) {
            // The !! is needed because a mutable top-level property is not smart-cast after the
            // null check.
            return locationOutlinedIcon!!
        }
        locationOutlinedIcon = ImageVector.Builder(
            name = "LocationOutlined",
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
                // The ring comes from two concentric circles centred at (12, 9.76), with radius
                // 4.25 outside and 2.656 inside. Each circle is drawn as two arcs, leaving a band
                // 1.594 wide.
                moveTo(12f, 5.51f)
                arcToRelative(4.25f, 4.25f, 0f, isMoreThanHalf = true, isPositiveArc = true, 0f, 8.5f)
                arcToRelative(4.25f, 4.25f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0f, -8.5f)
                // This move is relative to (12, 5.51), where the first circle starts and ends, so
                // the inner circle starts at (12, 7.104).
                moveToRelative(0f, 1.594f)
                arcToRelative(2.656f, 2.656f, 0f, isMoreThanHalf = true, isPositiveArc = false, 0f, 5.312f)
                arcToRelative(2.656f, 2.656f, 0f, isMoreThanHalf = false, isPositiveArc = false, 0f, -5.312f)
            }
            path(
                fill = SolidColor(Color(0xFF000000)),
                strokeLineWidth = 0f,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.EvenOdd
            ) {
                moveTo(12f, 2f)
                curveToRelative(2.114f, 0f, 4.147f, 0.814f, 5.648f, 2.27f)
                arcTo(7.67f, 7.67f, 0f, isMoreThanHalf = false, isPositiveArc = true, 20f, 9.776f)
                curveToRelative(0f, 2.01f, -0.9f, 3.653f, -1.944f, 5.084f)
                curveToRelative(-0.414f, 0.58f, -0.885f, 1.163f, -1.335f, 1.721f)
                curveToRelative(-0.263f, 0.325f, -0.518f, 0.642f, -0.75f, 0.943f)
                lineToRelative(-0.003f, 0.004f)
                quadToRelative(-0.857f, 1.096f, -1.73f, 2.181f)
                lineToRelative(-0.006f, 0.006f)
                lineToRelative(-0.116f, 0.146f)
                verticalLineToRelative(0.002f)
                lineToRelative(-0.186f, 0.236f)
                // A radius of 61 across a chord under one unit is nearly a straight line.
                arcToRelative(61f, 61f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.575f, 0.715f)
                curveToRelative(-0.203f, 0.25f, -0.415f, 0.503f, -0.585f, 0.689f)
                arcToRelative(4f, 4f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.251f, 0.255f)
                curveToRelative(-0.035f, 0.03f, -0.105f, 0.091f, -0.196f, 0.141f)
                arcToRelative(0.8f, 0.8f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.29f, 0.095f)
                arcToRelative(0.76f, 0.76f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.691f, -0.282f)
                lineToRelative(-0.002f, -0.003f)
                lineToRelative(-4.594f, -5.848f)
                curveTo(5.386f, 14.14f, 4f, 12.365f, 4f, 9.776f)
                curveToRelative(0f, -2.07f, 0.849f, -4.05f, 2.352f, -5.506f)
                arcTo(8.12f, 8.12f, 0f, isMoreThanHalf = false, isPositiveArc = true, 12f, 2f)
                // The inner contour starts 1.5 below the outer start, at (12, 3.5), and ends back
                // at that point. This makes the outline 1.5 thick at the top, and even-odd filling
                // leaves the inside unpainted.
                moveToRelative(0f, 1.5f)
                arcToRelative(6.62f, 6.62f, 0f, isMoreThanHalf = false, isPositiveArc = false, -4.604f, 1.847f)
                // These are absolute coordinates: the inner left side sits at x = 5.5, which is
                // 1.5 inside the outer left edge at x = 4.
                arcTo(6.17f, 6.17f, 0f, isMoreThanHalf = false, isPositiveArc = false, 5.5f, 9.777f)
                curveToRelative(0f, 2.003f, 1.033f, 3.393f, 2.424f, 5.155f)
                verticalLineToRelative(0.002f)
                lineToRelative(4.067f, 5.176f)
                lineToRelative(0.202f, -0.244f)
                curveToRelative(0.199f, -0.243f, 0.4f, -0.495f, 0.56f, -0.698f)
                lineToRelative(0.16f, -0.202f)
                curveToRelative(0.075f, -0.096f, 0.132f, -0.17f, 0.157f, -0.2f)
                quadToRelative(0.866f, -1.074f, 1.714f, -2.16f)
                curveToRelative(0.277f, -0.359f, 0.551f, -0.697f, 0.82f, -1.029f)
                curveToRelative(0.425f, -0.526f, 0.837f, -1.037f, 1.233f, -1.592f)
                lineToRelative(0.005f, -0.006f)
                curveToRelative(0.976f, -1.338f, 1.658f, -2.665f, 1.658f, -4.203f)
                curveToRelative(0f, -1.656f, -0.679f, -3.25f, -1.895f, -4.43f)
                arcTo(6.62f, 6.62f, 0f, isMoreThanHalf = false, isPositiveArc = false, 12f, 3.5f)
            }
        }.build()
        return locationOutlinedIcon!!
    }

/**
 * Cache for the built image. It is null until the first read, only the getter assigns it, and
 * nothing clears it.
 */
private var locationOutlinedIcon: ImageVector? = null
