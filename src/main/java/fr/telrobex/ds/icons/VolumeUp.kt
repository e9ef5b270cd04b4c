/*
 * Builds a 24 by 24 vector image from three black-filled paths on first read and caches it for all
 * later reads. The getter checks its private cache and only when it is null runs the builder,
 * stores the result and returns it. The first path holds a closed, rounded polygon and the widest
 * of three curved bands. The second path is a narrower band and the third a half-ring. Each band
 * is about 1.43 units wide, and all are centred near y = 11.76.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Holds the built image. It stays null until the first read and is assigned only inside the
 * VolumeUp getter.
 */
private var cachedVolumeUp: ImageVector? = null

val VolumeUp: ImageVector
    get() {
        // A non-null cache is returned at once. Otherwise the result is the run block's last
        // expression, the freshly built image.
        return cachedVolumeUp ?: run {
            // The viewport is 24 units and the default size is 24 dp, so path coordinates equal dp
            // when drawn at that size and scale with any other size.
            val newImageVector = ImageVector.Builder(
                name = "VolumeUp",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f
            ).apply {
                path(
                    fill = SolidColor(Color.Black)
                ) {
                    // Polygon starting at (10.77, 4.945). The 0.476 arc reaches (11.523, 5.332),
                    // the right edge runs down 13.335 to y = 18.667, and the next arc ends at
                    // (10.771, 19.055), mirroring the start about y ≈ 12.
                    moveTo(10.77f, 4.945f)
                    arcToRelative(
                        a = 0.476f,
                        b = 0.476f,
                        theta = 0f,
                        isMoreThanHalf = false,
                        isPositiveArc = true,
                        dx1 = 0.753f,
                        dy1 = 0.387f
                    )
                    verticalLineToRelative(13.335f)
                    arcToRelative(
                        a = 0.476f,
                        b = 0.476f,
                        theta = 0f,
                        isMoreThanHalf = false,
                        isPositiveArc = true,
                        dx1 = -0.752f,
                        dy1 = 0.388f
                    )
                    lineToRelative(-4.852f, -3.462f)
                    arcToRelative(
                        a = 0.48f,
                        b = 0.48f,
                        theta = 0f,
                        isMoreThanHalf = false,
                        isPositiveArc = false,
                        dx1 = -0.276f,
                        dy1 = -0.089f
                    )
                    // A relative step of -2.69 leads to (2.953, 15.504). The arcTo that follows
                    // takes absolute coordinates and rounds the corner with radius 0.95 to (2,
                    // 14.552).
                    horizontalLineToRelative(-2.69f)
                    arcTo(
                        horizontalEllipseRadius = 0.95f,
                        verticalEllipseRadius = 0.95f,
                        theta = 0f,
                        isMoreThanHalf = false,
                        isPositiveArc = true,
                        x1 = 2f,
                        y1 = 14.552f
                    )
                    verticalLineTo(9.45f)
                    // The top-left corner is rounded with a cubic curve instead of an arc. From
                    // (2, 9.45) it ends 0.952 right and 0.953 up at (2.952, 8.497), close to the
                    // 0.95 radius used at the bottom-left.
                    curveToRelative(0f, -0.526f, 0.426f, -0.953f, 0.952f, -0.953f)
                    horizontalLineToRelative(2.69f)
                    curveToRelative(
                        dx1 = 0.1f,
                        dy1 = 0f,
                        dx2 = 0.196f,
                        dy2 = -0.03f,
                        dx3 = 0.277f,
                        dy3 = -0.088f
                    )
                    // close() supplies the last diagonal from (5.919, 8.409) back to (10.77,
                    // 4.945). That is a step of (4.851, -3.464), matching the lower diagonal's
                    // (-4.852, -3.462).
                    close()

                    // Widest band. The outer curve runs from (16.642, 5.341) through (22, 11.761)
                    // to (16.642, 18.179). A 0.714-radius cap follows, then the inner edge through
                    // (20.571, 11.76) and a second cap back to the start. The width 22 - 20.571 =
                    // 1.429 is about the cap diameter of 1.428.
                    moveTo(16.642f, 5.341f)
                    curveTo(
                        x1 = 19.694f,
                        y1 = 5.853f,
                        x2 = 22f,
                        y2 = 8.586f,
                        x3 = 22f,
                        y3 = 11.761f
                    )
                    // This is an explicit relative cubic, not a reflective one. Its first control
                    // point (0, 3.173) points straight down, in line with the previous curve's
                    // vertical end tangent, so the join at (22, 11.761) stays smooth.
                    curveToRelative(0f, 3.173f, -2.306f, 5.906f, -5.358f, 6.418f)
                    arcToRelative(
                        a = 0.714f,
                        b = 0.714f,
                        theta = 0f,
                        isMoreThanHalf = false,
                        isPositiveArc = true,
                        dx1 = -0.237f,
                        dy1 = -1.41f
                    )
                    curveToRelative(
                        dx1 = 2.353f,
                        dy1 = -0.394f,
                        dx2 = 4.166f,
                        dy2 = -2.52f,
                        dx3 = 4.166f,
                        dy3 = -5.009f
                    )
                    reflectiveCurveToRelative(
                        dx1 = -1.814f,
                        dy1 = -4.615f,
                        dx2 = -4.166f,
                        dy2 = -5.01f
                    )
                    arcToRelative(
                        a = 0.714f,
                        b = 0.714f,
                        theta = 0f,
                        isMoreThanHalf = false,
                        isPositiveArc = true,
                        dx1 = 0.237f,
                        dy1 = -1.409f
                    )
                }

                // Middle band. Its outer edge runs from (15.184, 7.242) through (19.143, 11.76) to
                // (15.183, 16.279), and its inner edge passes through (17.714, 11.761). The width
                // 19.143 - 17.714 = 1.429 again matches the 0.714 caps.
                path(
                    fill = SolidColor(Color.Black),
                    fillAlpha = 1f,
                    pathFillType = PathFillType.NonZero
                ) {
                    moveTo(15.184f, 7.242f)
                    curveToRelative(
                        dx1 = 2.239f,
                        dy1 = 0.279f,
                        dx2 = 3.958f,
                        dy2 = 2.218f,
                        dx3 = 3.959f,
                        dy3 = 4.518f
                    )
                    reflectiveCurveToRelative(
                        dx1 = -1.72f,
                        dy1 = 4.24f,
                        dx2 = -3.96f,
                        dy2 = 4.519f
                    )
                    arcToRelative(
                        a = 0.714f,
                        b = 0.714f,
                        theta = 0f,
                        isMoreThanHalf = false,
                        isPositiveArc = true,
                        dx1 = -0.176f,
                        dy1 = -1.418f
                    )
                    curveToRelative(
                        dx1 = 1.52f,
                        dy1 = -0.19f,
                        dx2 = 2.707f,
                        dy2 = -1.516f,
                        dx3 = 2.707f,
                        dy3 = -3.1f
                    )
                    reflectiveCurveToRelative(
                        dx1 = -1.188f,
                        dy1 = -2.912f,
                        dx2 = -2.707f,
                        dy2 = -3.101f
                    )
                    // The previous steps reach (15.007, 8.66), and this arc adds (0.177, -1.418).
                    // It therefore ends at (15.184, 7.242), the band's starting point.
                    arcToRelative(
                        a = 0.714f,
                        b = 0.714f,
                        theta = 0f,
                        isMoreThanHalf = false,
                        isPositiveArc = true,
                        dx1 = 0.177f,
                        dy1 = -1.418f
                    )
                }

                path(
                    fill = SolidColor(Color.Black),
                    fillAlpha = 1f,
                    pathFillType = PathFillType.NonZero
                ) {
                    // Half-ring on the line x = 13.667. The radius-2.619 arc spans its 5.238
                    // diameter down to y = 14.379. The 0.715 caps and the radius-1.19 inner arc
                    // then step back up by 1.428, 2.381 and 1.429, which sum to 5.238, so the path
                    // returns to y = 9.141.
                    moveTo(13.667f, 9.141f)
                    arcToRelative(
                        a = 2.619f,
                        b = 2.619f,
                        theta = 0f,
                        isMoreThanHalf = false,
                        isPositiveArc = true,
                        dx1 = 0f,
                        dy1 = 5.238f
                    )
                    arcToRelative(
                        a = 0.715f,
                        b = 0.715f,
                        theta = 0f,
                        isMoreThanHalf = false,
                        isPositiveArc = true,
                        dx1 = 0f,
                        dy1 = -1.428f
                    )
                    arcToRelative(
                        a = 1.19f,
                        b = 1.19f,
                        theta = 0f,
                        isMoreThanHalf = false,
                        isPositiveArc = false,
                        dx1 = 0f,
                        dy1 = -2.381f
                    )
                    arcToRelative(
                        a = 0.715f,
                        b = 0.715f,
                        theta = 0f,
                        isMoreThanHalf = true,
                        isPositiveArc = true,
                        dx1 = 0f,
                        dy1 = -1.429f
                    )
                }
            }.build()
            // The image is cached before it is returned, so every later read skips the builder.
            cachedVolumeUp = newImageVector
            newImageVector
        }
    }
