/*
 * Builds and caches a 24 by 24 outlined info icon from two black paths. The first path fills the
 * vertical bar and the dot as solid shapes under the default non-zero rule, using the coordinates
 * that Info cuts out as holes. The second path uses even-odd fill to turn the radius-10 disc
 * around (12, 12) into a ring. It does this by adding an inner circle of radius 8.637, which
 * leaves the ring 1.363 thick. The icon is built on the first read and kept in a file-private
 * variable.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var infoOutlinedIcon: ImageVector? = null
public val InfoOutlined: ImageVector
	get() {
		val cached = infoOutlinedIcon
		if (cached != null) {
			return cached
		}
		return ImageVector.Builder(
			name = "InfoOutlined",
			defaultWidth = 24.dp,
			defaultHeight = 24.dp,
			viewportWidth = 24f,
			viewportHeight = 24f,
		).apply {
			path(
				fill = SolidColor(Color.Black),
				stroke = null,
				strokeLineWidth = 0.0f,
				strokeLineMiter = 4.0f,
			) {
				// The bar is traced clockwise from (12, 10.861): down the right side to y 15.635,
				// round the bottom to x 11.318, and back up to (12, 10.862).
				moveTo(12.0f, 10.861f)
				curveToRelative(
					dx1 = 0.376f,
					dy1 = 0f,
					dx2 = 0.681f,
					dy2 = 0.305f,
					dx3 = 0.682f,
					dy3 = 0.681f,
				)
				verticalLineToRelative(4.093f)
				arcToRelative(
					a = 0.682f,
					b = 0.682f,
					theta = 0.0f,
					isMoreThanHalf = false,
					isPositiveArc = true,
					dx1 = -1.364f,
					dy1 = 0.0f,
				)
				verticalLineToRelative(-4.093f)
				curveToRelative(
					dx1 = 0f,
					dy1 = -0.376f,
					dx2 = 0.306f,
					dy2 = -0.68f,
					dx3 = 0.682f,
					dy3 = -0.68f,
				)
				// This move is absolute, so the dot's position does not depend on where the bar
				// ended.
				moveTo(12.0f, 7.685f)
				arcToRelative(
					a = 0.91f,
					b = 0.91f,
					theta = 0.0f,
					isMoreThanHalf = true,
					isPositiveArc = true,
					dx1 = 0.0f,
					dy1 = 1.818f,
				)
				arcToRelative(
					a = 0.91f,
					b = 0.91f,
					theta = 0.0f,
					isMoreThanHalf = false,
					isPositiveArc = true,
					dx1 = 0.0f,
					dy1 = -1.818f,
				)
			}
			path(
				fill = SolidColor(Color.Black),
				stroke = null,
				strokeLineWidth = 0.0f,
				strokeLineMiter = 4.0f,
				pathFillType = PathFillType.EvenOdd,
			) {
				moveTo(12.0f, 2.0f)
				curveToRelative(
					dx1 = 5.522f,
					dy1 = 0f,
					dx2 = 10.0f,
					dy2 = 4.477f,
					dx3 = 10.0f,
					dy3 = 10.0f,
				)
				reflectiveCurveToRelative(
					dx1 = -4.478f,
					dy1 = 10.0f,
					dx2 = -10.0f,
					dy2 = 10.0f,
				)
				reflectiveCurveTo(2.0f, 17.523f, 2.0f, 12.0f)
				reflectiveCurveTo(6.477f, 2.0f, 12.0f, 2.0f)
				// Relative to (12, 2), the inner circle starts at (12, 3.363). Its two arcs reach
				// (12, 20.637) and return, giving a diameter of 17.274.
				moveToRelative(0.0f, 1.363f)
				arcToRelative(
					a = 8.637f,
					b = 8.637f,
					theta = 0.0f,
					isMoreThanHalf = true,
					isPositiveArc = false,
					dx1 = 0.0f,
					dy1 = 17.274f,
				)
				arcToRelative(
					a = 8.637f,
					b = 8.637f,
					theta = 0.0f,
					isMoreThanHalf = false,
					isPositiveArc = false,
					dx1 = 0.0f,
					dy1 = -17.274f,
				)
			}
		}.build().also {
			// Later reads return this cached instance.
			infoOutlinedIcon = it
		}
	}
