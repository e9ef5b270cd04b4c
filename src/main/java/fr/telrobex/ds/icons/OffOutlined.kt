/*
 * Builds and caches a 24 by 24 vector icon from two default-fill paths. The first draws a rounded
 * diagonal bar from about (3.3, 3.2) to (20.7, 20.8) and a curved outline split into lower-left
 * and upper-right pieces. The second draws a smaller inner shape split the same way. Every split
 * edge runs parallel to the bar, which leaves a gap on each side of it. The private field keeps
 * the built ImageVector for later reads.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.Dp

private var offOutlinedIcon: ImageVector? = null

val offOutlined: ImageVector
    get() {
        offOutlinedIcon?.let { return it }
        val icon = ImageVector.Builder(
            name = "OffOutlined",
            defaultWidth = Dp(24f),
            defaultHeight = Dp(24f),
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1f,
                pathFillType = DefaultFillType,
                strokeAlpha = 1f,
                strokeLineMiter = 4f
            ) {
                // Bar: the 0.675 and 0.7 radius arcs round its ends, and its long edges are
                // lineToRelative(16.364, 16.615) and the reverse lineTo. The subpath is left open,
                // and a fill closes it back to the start.
                moveTo(3.336f, 3.203f)
                arcToRelative(0.675f, 0.675f, 0f, false, true, 0.964f, 0f)
                lineToRelative(16.364f, 16.615f)
                arcToRelative(0.7f, 0.7f, 0f, false, true, 0f, 0.98f)
                arcToRelative(0.675f, 0.675f, 0f, false, true, -0.965f, 0f)
                lineTo(3.336f, 4.181f)
                arcToRelative(0.7f, 0.7f, 0f, false, true, 0f, -0.98f)
                // Lower-left piece: its inner curve reaches x 3.389 and its outer curve x 2.079, a
                // band 1.31 wide. Both cuts, lineToRelative(1.071, 1.089) and close() from (4.764,
                // 7.59) to (5.729, 8.569), a step of (0.965, 0.979), follow the bar's 16.615 /
                // 16.364 slope.
                moveTo(5.729f, 8.569f)
                quadToRelative(-0.259f, 0.25f, -0.504f, 0.523f)
                arcToRelative(10.2f, 10.2f, 0f, false, false, -1.836f, 2.92f)
                arcToRelative(10.1f, 10.1f, 0f, false, false, 1.833f, 2.904f)
                arcToRelative(9.4f, 9.4f, 0f, false, false, 3.042f, 2.264f)
                arcTo(8.8f, 8.8f, 0f, false, false, 12f, 18f)
                quadToRelative(1.364f, 0f, 2.63f, -0.393f)
                lineToRelative(1.071f, 1.089f)
                quadToRelative(-1.77f, 0.688f, -3.7f, 0.688f)
                quadToRelative(-2.262f, 0f, -4.305f, -0.944f)
                arcToRelative(10.8f, 10.8f, 0f, false, true, -3.479f, -2.588f)
                arcToRelative(11.5f, 11.5f, 0f, false, true, -2.138f, -3.43f)
                arcToRelative(1.1f, 1.1f, 0f, false, true, 0f, -0.82f)
                arcTo(11.65f, 11.65f, 0f, false, true, 4.764f, 7.59f)
                close()
                // Upper-right piece: its cuts lineToRelative(-0.965, -0.98) and the line from
                // (9.371, 6.393) to (8.3, 5.304) also follow the bar's slope. Its last quad ends
                // at about (12.001, 4.616), and the implicit close joins that point to the start.
                moveTo(12f, 4.616f)
                quadToRelative(2.262f, 0f, 4.304f, 0.945f)
                arcToRelative(10.7f, 10.7f, 0f, false, true, 3.48f, 2.599f)
                arcToRelative(11.7f, 11.7f, 0f, false, true, 2.137f, 3.443f)
                arcToRelative(1.1f, 1.1f, 0f, false, true, 0f, 0.818f)
                arcToRelative(11.5f, 11.5f, 0f, false, true, -2.68f, 3.994f)
                lineToRelative(-0.965f, -0.98f)
                quadToRelative(0.258f, -0.248f, 0.503f, -0.519f)
                quadToRelative(1.154f, -1.276f, 1.832f, -2.904f)
                arcToRelative(10.2f, 10.2f, 0f, false, false, -1.835f, -2.92f)
                arcToRelative(9.4f, 9.4f, 0f, false, false, -3.04f, -2.272f)
                arcTo(8.8f, 8.8f, 0f, false, false, 12f, 6f)
                quadToRelative(-1.363f, 0f, -2.629f, 0.393f)
                lineTo(8.3f, 5.304f)
                quadToRelative(1.77f, -0.689f, 3.701f, -0.688f)
            }
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1f,
                pathFillType = DefaultFillType,
                strokeAlpha = 1f,
                strokeLineMiter = 4f
            ) {
                // Inner shape, split the same way: one cut is lineToRelative(1.425, 1.447), and
                // close() runs from (8.427, 11.309) back to (9.853, 12.756), also along the bar.
                moveTo(9.853f, 12.756f)
                arcToRelative(2.3f, 2.3f, 0f, false, false, 1.402f, 1.425f)
                lineToRelative(1.425f, 1.447f)
                quadToRelative(-0.331f, 0.065f, -0.68f, 0.065f)
                curveToRelative(-2.008f, 0f, -3.636f, -1.654f, -3.637f, -3.693f)
                quadToRelative(0f, -0.354f, 0.064f, -0.691f)
                close()
                moveTo(12f, 8.308f)
                curveToRelative(2.008f, 0f, 3.637f, 1.653f, 3.637f, 3.692f)
                quadToRelative(0f, 0.355f, -0.064f, 0.69f)
                lineToRelative(-1.425f, -1.446f)
                arcToRelative(2.3f, 2.3f, 0f, false, false, -1.403f, -1.425f)
                lineTo(11.32f, 8.372f)
                quadToRelative(0.331f, -0.064f, 0.68f, -0.064f)
            }
        }.build()
        offOutlinedIcon = icon
        return icon
    }
