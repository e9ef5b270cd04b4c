/*
 * Builds a 24 by 24 vector image on first read and caches it for all later reads. It repeats
 * VolumeMedium's commands, except that the left polygon is drawn as a hollow outline. The getter
 * follows the same null-check, build, store, return sequence as VolumeMedium, with its own private
 * cache. The first path pairs the outer polygon with a smaller inner one under even-odd filling,
 * which leaves the inner area unfilled. The second and third paths are the curved band and the
 * half-ring, with the same coordinates as in VolumeMedium.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Cache for VolumeMediumOutlined alone. It stays null until the first read and is set only by the
 * getter below.
 */
private var cachedVolumeMediumOutlined: ImageVector? = null

val VolumeMediumOutlined: ImageVector
    get() {
        // If an image is cached it is returned; otherwise the run block builds it, stores it and
        // yields it.
        return cachedVolumeMediumOutlined ?: run {
            val newImageVector = ImageVector.Builder(
                name = "VolumeMediumOutlined",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f
            ).apply {
                // EvenOdd fills a point only when it is enclosed an odd number of times. The area
                // inside both the outer polygon and the inner one below therefore stays empty,
                // whichever direction each is drawn in.
                path(
                    fill = SolidColor(Color.Black),
                    pathFillType = PathFillType.EvenOdd
                ) {
                    // Outer polygon, identical point for point to the first subpath of
                    // VolumeMedium: left edge at x = 3, right edge at x = 13, corners of radius
                    // 0.5 and 1.
                    moveTo(12.21f, 4.594f)
                    arcTo(
                        horizontalEllipseRadius = 0.5f,
                        verticalEllipseRadius = 0.5f,
                        theta = 0f,
                        isMoreThanHalf = false,
                        isPositiveArc = true,
                        x1 = 13f,
                        y1 = 5f
                    )
                    verticalLineToRelative(14.002f)
                    arcToRelative(
                        a = 0.5f,
                        b = 0.5f,
                        theta = 0f,
                        isMoreThanHalf = false,
                        isPositiveArc = true,
                        dx1 = -0.79f,
                        dy1 = 0.406f
                    )
                    lineToRelative(-5.096f, -3.634f)
                    arcToRelative(
                        a = 0.5f,
                        b = 0.5f,
                        theta = 0f,
                        isMoreThanHalf = false,
                        isPositiveArc = false,
                        dx1 = -0.29f,
                        dy1 = -0.094f
                    )
                    horizontalLineTo(4f)
                    arcToRelative(
                        a = 1f,
                        b = 1f,
                        theta = 0f,
                        isMoreThanHalf = false,
                        isPositiveArc = true,
                        dx1 = -1f,
                        dy1 = -1f
                    )
                    verticalLineTo(9.322f)
                    arcToRelative(
                        a = 1f,
                        b = 1f,
                        theta = 0f,
                        isMoreThanHalf = false,
                        isPositiveArc = true,
                        dx1 = 1f,
                        dy1 = -1f
                    )
                    horizontalLineToRelative(2.824f)
                    arcToRelative(
                        a = 0.5f,
                        b = 0.5f,
                        theta = 0f,
                        isMoreThanHalf = false,
                        isPositiveArc = false,
                        dx1 = 0.29f,
                        dy1 = -0.092f
                    )
                    close()

                    // Inner polygon, inset from the outer one. Its left edge is at x = 4.5 against
                    // 3 and its right edge at x = 11.5 against 13, so the outline is 1.5 units
                    // thick on both sides.
                    moveTo(7.986f, 9.45f)
                    curveToRelative(
                        dx1 = -0.339f,
                        dy1 = 0.242f,
                        dx2 = -0.745f,
                        dy2 = 0.372f,
                        dx3 = -1.162f,
                        dy3 = 0.372f
                    )
                    // From (6.824, 9.822) the line goes left to x = 4.5, down 4.359 to y = 14.181,
                    // then right 2.324 back to x = 6.824. This gives square inner corners where
                    // the outer polygon has rounded ones.
                    horizontalLineTo(4.5f)
                    verticalLineToRelative(4.359f)
                    horizontalLineToRelative(2.324f)
                    // This mirrors the first inner curve and ends at (7.986, 14.553). The line to
                    // (11.5, 17.06) and the vertical to y = 6.942 trace the inner right side, and
                    // close() returns to (7.986, 9.45).
                    curveToRelative(0.417f, 0f, 0.823f, 0.13f, 1.162f, 0.372f)
                    lineTo(11.5f, 17.06f)
                    verticalLineTo(6.942f)
                    close()
                }

                // fillAlpha = 1f and NonZero are the defaults of path(), written out here. This
                // path has no inner subpath, so the fill rule does not change how it fills.
                path(
                    fill = SolidColor(Color.Black),
                    fillAlpha = 1f,
                    pathFillType = PathFillType.NonZero
                ) {
                    // Curved band with the same points as in VolumeMedium. Its outer edge passes
                    // through (21, 11.75) and its inner edge through (19.5, 11.75), with
                    // 0.75-radius caps at each end, and it ends back at (16.843, 7.006).
                    moveTo(16.843f, 7.006f)
                    curveTo(
                        x1 = 19.193f,
                        y1 = 7.299f,
                        x2 = 21f,
                        y2 = 9.334f,
                        x3 = 21f,
                        y3 = 11.75f
                    )
                    reflectiveCurveToRelative(
                        dx1 = -1.806f,
                        dy1 = 4.451f,
                        dx2 = -4.157f,
                        dy2 = 4.744f
                    )
                    arcToRelative(
                        a = 0.75f,
                        b = 0.75f,
                        theta = 0f,
                        isMoreThanHalf = false,
                        isPositiveArc = true,
                        dx1 = -0.186f,
                        dy1 = -1.488f
                    )
                    curveToRelative(
                        dx1 = 1.596f,
                        dy1 = -0.199f,
                        dx2 = 2.843f,
                        dy2 = -1.592f,
                        dx3 = 2.843f,
                        dy3 = -3.256f
                    )
                    reflectiveCurveToRelative(
                        dx1 = -1.247f,
                        dy1 = -3.057f,
                        dx2 = -2.843f,
                        dy2 = -3.256f
                    )
                    arcToRelative(
                        a = 0.75f,
                        b = 0.75f,
                        theta = 0f,
                        isMoreThanHalf = true,
                        isPositiveArc = true,
                        dx1 = 0.186f,
                        dy1 = -1.488f
                    )
                }

                // Half-ring centred on the line x = 15.25, with outer radius 2.75 and inner radius
                // 1.25, joined by 0.75-radius caps. The arcs' dy values 5.5, -1.5, -2.5 and -1.5
                // sum to zero, so the path ends where it started.
                path(
                    fill = SolidColor(Color.Black),
                    fillAlpha = 1f,
                    pathFillType = PathFillType.NonZero
                ) {
                    moveTo(15.25f, 9f)
                    arcToRelative(
                        a = 2.75f,
                        b = 2.75f,
                        theta = 0f,
                        isMoreThanHalf = true,
                        isPositiveArc = true,
                        dx1 = 0f,
                        dy1 = 5.5f
                    )
                    arcToRelative(
                        a = 0.75f,
                        b = 0.75f,
                        theta = 0f,
                        isMoreThanHalf = false,
                        isPositiveArc = true,
                        dx1 = 0f,
                        dy1 = -1.5f
                    )
                    arcToRelative(
                        a = 1.25f,
                        b = 1.25f,
                        theta = 0f,
                        isMoreThanHalf = false,
                        isPositiveArc = false,
                        dx1 = 0f,
                        dy1 = -2.5f
                    )
                    arcToRelative(
                        a = 0.75f,
                        b = 0.75f,
                        theta = 0f,
                        isMoreThanHalf = false,
                        isPositiveArc = true,
                        dx1 = 0f,
                        dy1 = -1.5f
                    )
                }
            }.build()
            // The image is written to the cache before it is returned, so every later read reuses
            // this instance.
            cachedVolumeMediumOutlined = newImageVector
            newImageVector
        }
    }
