/*
 * Draws an outlined version of the screen icon: a hollow rounded frame with six solid dots inside
 * and a stand bar below. The getter returns the cached vector when present. Otherwise it builds
 * two paths, stores the result and returns it. The first path draws the stand and the dots with
 * the default nonzero fill. The second uses even-odd fill to cut the frame's interior out.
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

/**
 * Cache for the built vector; it is assigned only inside the getter below.
 */
private var _ChannelOutlined: ImageVector? = null

val ChannelOutlined: ImageVector
    get() {
        if (_ChannelOutlined != null) {
            return _ChannelOutlined!!
        }
        _ChannelOutlined = ImageVector.Builder(
            name = "ChannelOutlined",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            // With nonzero fill, every contour in this path paints solid, so the stand bar and all
            // six dots show as filled marks.
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType
            ) {
                moveTo(16.25f, 18.588f)
                // Identical stand-bar pill: x 7 to 17, y 18.588 to 20.
                curveToRelative(0.414f, 0.0f, 0.75f, 0.316f, 0.75f, 0.706f)
                reflectiveCurveToRelative(-0.336f, 0.706f, -0.75f, 0.706f)
                horizontalLineToRelative(-8.5f)
                curveToRelative(-0.414f, 0.0f, -0.75f, -0.316f, -0.75f, -0.706f)
                reflectiveCurveToRelative(0.336f, -0.706f, 0.75f, -0.706f)
                close()
                // Each dot starts at its top point using an absolute move. For example, the first
                // has its centre near (8, 12.47), a horizontal radius of 1 and a vertical radius
                // near 0.94.
                moveTo(8.0f, 11.53f)
                curveToRelative(0.552f, 0.0f, 1.0f, 0.42f, 1.0f, 0.94f)
                reflectiveCurveToRelative(-0.448f, 0.942f, -1.0f, 0.942f)
                reflectiveCurveToRelative(-1.0f, -0.422f, -1.0f, -0.941f)
                curveToRelative(0.0f, -0.52f, 0.448f, -0.942f, 1.0f, -0.942f)
                moveTo(12.0f, 11.53f)
                curveToRelative(0.552f, 0.0f, 1.0f, 0.42f, 1.0f, 0.94f)
                reflectiveCurveToRelative(-0.448f, 0.942f, -1.0f, 0.942f)
                reflectiveCurveToRelative(-1.0f, -0.422f, -1.0f, -0.941f)
                curveToRelative(0.0f, -0.52f, 0.448f, -0.942f, 1.0f, -0.942f)
                moveTo(16.0f, 11.53f)
                curveToRelative(0.552f, 0.0f, 1.0f, 0.42f, 1.0f, 0.94f)
                reflectiveCurveToRelative(-0.448f, 0.942f, -1.0f, 0.942f)
                reflectiveCurveToRelative(-1.0f, -0.422f, -1.0f, -0.941f)
                curveToRelative(0.0f, -0.52f, 0.448f, -0.942f, 1.0f, -0.942f)
                // The upper row starts at y 7.765, so its centres fall near y 8.706, about 3.76
                // above the lower row.
                moveTo(8.0f, 7.765f)
                curveToRelative(0.552f, 0.0f, 1.0f, 0.421f, 1.0f, 0.94f)
                curveToRelative(0.0f, 0.52f, -0.448f, 0.942f, -1.0f, 0.942f)
                reflectiveCurveToRelative(-1.0f, -0.421f, -1.0f, -0.941f)
                reflectiveCurveToRelative(0.448f, -0.941f, 1.0f, -0.941f)
                moveTo(12.0f, 7.765f)
                curveToRelative(0.552f, 0.0f, 1.0f, 0.421f, 1.0f, 0.94f)
                curveToRelative(0.0f, 0.52f, -0.448f, 0.942f, -1.0f, 0.942f)
                reflectiveCurveToRelative(-1.0f, -0.421f, -1.0f, -0.941f)
                reflectiveCurveToRelative(0.448f, -0.941f, 1.0f, -0.941f)
                moveTo(16.0f, 7.765f)
                curveToRelative(0.552f, 0.0f, 1.0f, 0.421f, 1.0f, 0.94f)
                curveToRelative(0.0f, 0.52f, -0.448f, 0.942f, -1.0f, 0.942f)
                reflectiveCurveToRelative(-1.0f, -0.421f, -1.0f, -0.941f)
                reflectiveCurveToRelative(0.448f, -0.941f, 1.0f, -0.941f)
            }
            // Even-odd fill over two contours: points inside both the outer rounded rectangle and
            // the inner rectangle are crossed twice and stay unpainted.
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd
            ) {
                moveTo(21.0f, 4.0f)
                curveToRelative(0.552f, 0.0f, 1.0f, 0.421f, 1.0f, 0.941f)
                verticalLineToRelative(11.294f)
                curveToRelative(0.0f, 0.52f, -0.448f, 0.942f, -1.0f, 0.942f)
                horizontalLineTo(3.0f)
                curveToRelative(-0.552f, 0.0f, -1.0f, -0.422f, -1.0f, -0.942f)
                verticalLineTo(4.941f)
                curveTo(2.0f, 4.421f, 2.448f, 4.0f, 3.0f, 4.0f)
                close()
                // Inner cutout from (3.5, 5.412) to (20.5, 15.765). Against the outer edges at x 2
                // and 22 and y 4 and 17.177, this leaves borders 1.5 wide at the sides and 1.412
                // high at top and bottom. The dots lie inside the cutout but belong to the first
                // path, so they are still painted.
                moveTo(3.5f, 5.412f)
                verticalLineToRelative(10.353f)
                horizontalLineToRelative(17.0f)
                verticalLineTo(5.412f)
                close()
            }
        }.build()
        return _ChannelOutlined!!
    }
