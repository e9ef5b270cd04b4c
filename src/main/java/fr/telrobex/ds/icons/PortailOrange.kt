/*
 * Builds a 24 by 24 dp vector icon on first use and caches it in a private field for later reads.
 * The first path fills a rounded rectangle and, through even-odd fill, cuts a ring with a pointed
 * tip out of it as a hole. The second path, with the default non-zero fill, draws a solid rounded
 * bar below the rectangle.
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

val PortailOrange: ImageVector
    get() {
        if (_portailOrange != null) {
            return _portailOrange!!
        }
        _portailOrange = ImageVector.Builder(
            name = "PortailOrange",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1f,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                // Traced, the rectangle spans x = 2 to 22 and y = 4 to 17.177 with corners of
                // radius about 1, and its last curve ends back at (2, 16.235).
                moveTo(2f, 16.235f)
                verticalLineTo(4.941f)
                curveTo(2f, 4.421f, 2.448f, 4f, 3f, 4f)
                horizontalLineToRelative(18f)
                curveToRelative(0.552f, 0f, 1f, 0.421f, 1f, 0.941f)
                verticalLineToRelative(11.294f)
                curveToRelative(0f, 0.52f, -0.448f, 0.942f, -1f, 0.942f)
                horizontalLineTo(3f)
                curveToRelative(-0.552f, 0f, -1f, -0.422f, -1f, -0.942f)

                // No close() is needed before this move, because the rectangle already ends where
                // it started; the move opens the inner subpath at (11.874, 10.292).
                moveToRelative(9.874f, -5.943f)
                arcToRelative(0.33f, 0.33f, 0f, false, false, 0.252f, 0f)
                arcToRelative(0.3f, 0.3f, 0f, false, false, 0.107f, -0.07f)
                // The pointed tip sits at x = 13.549 and spans y = 8.491 to 8.943 once the small
                // arc below is drawn.
                lineToRelative(1.316f, -1.279f)
                arcToRelative(0.315f, 0.315f, 0f, false, false, 0f, -0.452f)
                lineToRelative(-1.316f, -1.278f)
                arcToRelative(0.33f, 0.33f, 0f, false, false, -0.235f, -0.102f)
                arcToRelative(0.34f, 0.34f, 0f, false, false, -0.239f, 0.094f)
                arcToRelative(0.32f, 0.32f, 0f, false, false, -0.096f, 0.231f)
                arcToRelative(0.31f, 0.31f, 0f, false, false, 0.104f, 0.229f)
                lineToRelative(0.755f, 0.733f)
                horizontalLineTo(12f)

                // Outer edge of the ring, running from (12, 8.398) round through x = 8.818 and on
                // to x = 15.182 at y = 11.488.
                arcToRelative(3.23f, 3.23f, 0f, false, false, -2.25f, 0.905f)
                arcToRelative(3.05f, 3.05f, 0f, false, false, -0.932f, 2.185f)
                curveToRelative(0f, 0.82f, 0.335f, 1.605f, 0.932f, 2.185f)
                arcToRelative(3.23f, 3.23f, 0f, false, false, 2.25f, 0.905f)
                arcToRelative(3.24f, 3.24f, 0f, false, false, 2.249f, -0.906f)
                arcToRelative(3.05f, 3.05f, 0f, false, false, 0.933f, -2.184f)
                arcToRelative(0.32f, 0.32f, 0f, false, false, -0.097f, -0.226f)
                arcToRelative(0.334f, 0.334f, 0f, false, false, -0.465f, 0f)
                arcToRelative(0.32f, 0.32f, 0f, false, false, -0.096f, 0.226f)
                // Inner edge, returning from (14.524, 11.488) through x = 9.525, so the ring is
                // about 0.66 to 0.71 wide. This area is covered once by this subpath and once by
                // the rectangle, so even-odd leaves it unpainted.
                curveToRelative(0f, 0.484f, -0.148f, 0.958f, -0.426f, 1.361f)
                arcToRelative(2.5f, 2.5f, 0f, false, true, -1.132f, 0.903f)
                arcToRelative(2.6f, 2.6f, 0f, false, true, -1.458f, 0.14f)
                arcToRelative(2.55f, 2.55f, 0f, false, true, -1.292f, -0.671f)
                arcToRelative(2.43f, 2.43f, 0f, false, true, -0.691f, -1.255f)
                arcToRelative(2.4f, 2.4f, 0f, false, true, 0.144f, -1.416f)
                curveToRelative(0.19f, -0.448f, 0.514f, -0.83f, 0.929f, -1.1f)
                reflectiveCurveToRelative(0.903f, -0.413f, 1.402f, -0.413f)
                horizontalLineToRelative(0.522f)
                lineToRelative(-0.755f, 0.733f)
                // This arc ends exactly at (11.874, 10.292), so the inner subpath closes without
                // close().
                arcToRelative(0.315f, 0.315f, 0f, false, false, 0.107f, 0.522f)
            }
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1f,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType,
            ) {
                // A separate non-zero path draws a bar from x = 7 to 17 and y = 18.588 to 20, with
                // rounded ends 0.75 wide.
                moveTo(7f, 19.294f)
                curveToRelative(0f, -0.39f, 0.336f, -0.706f, 0.75f, -0.706f)
                horizontalLineToRelative(8.5f)
                curveToRelative(0.414f, 0f, 0.75f, 0.316f, 0.75f, 0.706f)
                reflectiveCurveToRelative(-0.336f, 0.706f, -0.75f, 0.706f)
                horizontalLineToRelative(-8.5f)
                curveToRelative(-0.414f, 0f, -0.75f, -0.316f, -0.75f, -0.706f)
            }
        }.build()
        return _portailOrange!!
    }

/**
 * Cache for the getter; null until PortailOrange is first read.
 */
private var _portailOrange: ImageVector? = null

private fun portailOrangePreview() {
}
