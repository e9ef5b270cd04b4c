/*
 * Builds a 24 by 24 dp vector icon on first use and caches it in a private field. The first path,
 * with the default non-zero fill, paints a rounded bar and a solid ring with a pointed tip. The
 * second path, with even-odd fill, paints only the frame between a rounded outer rectangle and a
 * square-cornered inner one, and the ring sits inside that frame's hole.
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

val PortailOrangeOutlined: ImageVector
    get() {
        if (_portailOrangeOutlined != null) {
            return _portailOrangeOutlined!!
        }
        _portailOrangeOutlined = ImageVector.Builder(
            name = "PortailOrangeOutlined",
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
                pathFillType = DefaultFillType,
            ) {
                moveTo(16.25f, 18.589f)
                curveToRelative(0.414f, 0f, 0.75f, 0.316f, 0.75f, 0.705f)
                curveToRelative(0f, 0.39f, -0.336f, 0.706f, -0.75f, 0.706f)
                horizontalLineToRelative(-8.5f)
                curveToRelative(-0.414f, 0f, -0.75f, -0.316f, -0.75f, -0.706f)
                reflectiveCurveToRelative(0.336f, -0.705f, 0.75f, -0.705f)
                // close() supplies the straight 8.5-unit top edge from (7.75, 18.589) back to
                // (16.25, 18.589), so the bar spans x = 7 to 17 and y = 18.589 to 20.
                close()

                // Second subpath of the same non-zero path, so it is painted solid rather than cut
                // out; its tip reaches x = 13.646 at y ≈ 8.641.
                moveTo(11.998f, 7.111f)
                arcToRelative(0.35f, 0.35f, 0f, false, true, 0.234f, 0.096f)
                lineToRelative(1.317f, 1.219f)
                arcToRelative(0.3f, 0.3f, 0f, false, true, 0.097f, 0.215f)
                curveToRelative(0f, 0.08f, -0.036f, 0.157f, -0.097f, 0.215f)
                lineToRelative(-1.317f, 1.218f)
                arcToRelative(0.348f, 0.348f, 0f, false, true, -0.465f, 0f)
                arcToRelative(0.3f, 0.3f, 0f, false, true, -0.096f, -0.216f)
                curveToRelative(0f, -0.08f, 0.035f, -0.158f, 0.097f, -0.215f)
                lineToRelative(0.755f, -0.698f)
                horizontalLineTo(12f)

                // Inner edge of the ring, passing x = 9.525 at y ≈ 11.735, about 0.7 inside the
                // outer edge traced further on.
                curveToRelative(-0.5f, 0f, -0.987f, 0.137f, -1.402f, 0.394f)
                arcToRelative(2.4f, 2.4f, 0f, false, false, -0.93f, 1.047f)
                curveToRelative(-0.19f, 0.427f, -0.24f, 0.896f, -0.143f, 1.349f)
                curveToRelative(0.098f, 0.452f, 0.338f, 0.869f, 0.69f, 1.195f)
                curveToRelative(0.354f, 0.326f, 0.803f, 0.549f, 1.293f, 0.639f)
                reflectiveCurveToRelative(0.997f, 0.044f, 1.458f, -0.133f)
                arcToRelative(2.5f, 2.5f, 0f, false, false, 1.133f, -0.86f)
                curveToRelative(0.277f, -0.384f, 0.424f, -0.835f, 0.424f, -1.297f)
                curveToRelative(0f, -0.08f, 0.035f, -0.158f, 0.097f, -0.215f)
                arcToRelative(0.343f, 0.343f, 0f, false, true, 0.465f, 0f)
                arcToRelative(0.3f, 0.3f, 0f, false, true, 0.097f, 0.215f)
                // Outer edge, running from x = 15.182 round the bottom at y = 14.222 to x = 8.818
                // at y = 11.279.
                arcToRelative(2.84f, 2.84f, 0f, false, true, -0.933f, 2.08f)
                arcToRelative(3.32f, 3.32f, 0f, false, true, -2.249f, 0.863f)
                curveToRelative(-0.844f, 0f, -1.653f, -0.31f, -2.25f, -0.861f)
                arcToRelative(2.84f, 2.84f, 0f, false, true, -0.932f, -2.082f)
                curveToRelative(0f, -0.78f, 0.335f, -1.529f, 0.932f, -2.08f)
                // This absolute arc lands exactly on (12, 8.335), pinning the top of the outer
                // edge regardless of rounding carried by the earlier relative steps.
                arcTo(3.32f, 3.32f, 0f, false, true, 12f, 8.335f)
                horizontalLineToRelative(0.523f)
                lineToRelative(-0.755f, -0.698f)
                arcToRelative(0.29f, 0.29f, 0f, false, true, -0.009f, -0.438f)
                // Ends within 0.001 of (11.998, 7.111) with no close(), and the fill joins the two
                // points.
                arcToRelative(0.33f, 0.33f, 0f, false, true, 0.239f, -0.089f)
            }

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
                // Outer contour, spanning x = 2 to 22 and y = 4 to 17.176 with corners of radius
                // about 1.
                moveTo(21f, 4f)

                curveToRelative(0.552f, 0f, 1f, 0.421f, 1f, 0.94f)
                verticalLineToRelative(11.296f)
                curveToRelative(0f, 0.52f, -0.448f, 0.94f, -1f, 0.94f)
                horizontalLineTo(3f)
                curveToRelative(-0.552f, 0f, -1f, -0.42f, -1f, -0.94f)
                verticalLineTo(4.94f)
                curveTo(2f, 4.42f, 2.448f, 4f, 3f, 4f)

                // close() draws the straight top edge from (3, 4) back to (21, 4).
                close()
                // Square-cornered inner rectangle spanning x = 3.5 to 20.5 and y = 5.411 to
                // 15.765. Under even-odd fill it is a hole, so the frame is 1.5 wide at the sides
                // and 1.411 at the top and bottom.
                moveTo(3.5f, 15.765f)
                horizontalLineToRelative(17f)
                verticalLineTo(5.411f)
                horizontalLineToRelative(-17f)
                close()
            }
        }.build()
        return _portailOrangeOutlined!!
    }

/**
 * Cache for the getter; null until PortailOrangeOutlined is first read.
 */
private var _portailOrangeOutlined: ImageVector? = null

private fun portailOrangeOutlinedPreview() {
}
