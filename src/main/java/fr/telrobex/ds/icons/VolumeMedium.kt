/*
 * Builds a 24 by 24 vector image from two black-filled paths the first time it is read, then
 * returns that same instance on every later read. The getter checks a private cache. Only when the
 * cache is null does it run the builder, store the result and return it. The first path holds two
 * subpaths: a closed polygon with rounded corners, and a curved band to its right. The second path
 * is a half-ring that sits inside that band.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Holds the built image. It stays null until the first read of VolumeMedium and is written only by
 * that getter, so later reads skip all of the path construction.
 */
private var cachedVolumeMedium: ImageVector? = null

val VolumeMedium: ImageVector
    get() {
        // If the cache is non-null it is returned at once. Otherwise the run block builds the
        // image, caches it and yields it as its last expression.
        return cachedVolumeMedium ?: run {
            // The viewport and the default size are both 24, so one path unit equals one dp at the
            // default size. Every coordinate below lies within 0..24.
            val newImageVector = ImageVector.Builder(
                name = "VolumeMedium",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f
            ).apply {
                path(
                    fill = SolidColor(Color.Black)
                ) {
                    // First subpath. Starting at (12.21, 4.594), the arc ends at (13, 5) and the
                    // vertical line runs to (13, 19.002). The diagonal and corners that follow
                    // mirror the top half about y ≈ 12: the pairs 4.594 and 19.408, and 8.322 and
                    // 15.68, both average 12.001.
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
                    // This x is absolute, so the bottom edge ends at x = 4 whatever the current
                    // point. The radius-1 arc then rounds the corner down to (3, 14.68), which
                    // makes the left side the line x = 3 up to y = 9.322.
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
                    // close() draws the remaining diagonal from (7.114, 8.23) back to (12.21,
                    // 4.594). That is a step of (5.096, -3.636), mirroring the earlier
                    // lineToRelative(-5.096, -3.634).
                    close()

                    // Second subpath in the same path: an outer curve from (16.843, 7.006) through
                    // (21, 11.75) to (16.843, 16.494). The reflective curve mirrors the first
                    // curve's last control point, which keeps the join at (21, 11.75) smooth.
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
                    // A radius of 0.75 over a chord of about 1.5 (dx -0.186, dy -1.488) gives a
                    // near-half-circle cap. The inner curve then reaches x = 19.5, so the band is
                    // 21 - 19.5 = 1.5 units wide, matching the cap's diameter.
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
                    // This arc ends at (16.843, 7.006), the subpath's start point, so the band
                    // closes without a close() call; filling treats the subpath as closed.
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

                // Half-ring starting at (15.25, 9). The radius-2.75 arc spans a chord of 5.5, a
                // full half circle, down to (15.25, 14.5). A 0.75 cap steps up to y = 13. The
                // radius-1.25 inner arc, bent the other way (isPositiveArc = false), goes to y =
                // 10.5, and the last cap returns to y = 9.
                path(
                    fill = SolidColor(Color.Black)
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
                    // The steps 9 + 5.5 - 1.5 - 2.5 - 1.5 add up to 9, so this arc lands on the
                    // start point. The ring is 2.75 - 1.25 = 1.5 thick, the same as each cap's
                    // diameter.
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
            // The image is stored before it is returned, so the next read of VolumeMedium takes
            // the cached branch.
            cachedVolumeMedium = newImageVector
            newImageVector
        }
    }
