/*
 * Builds and caches a 24 by 24 outlined variant of the Home icon as one black path holding two
 * subpaths, filled with the default non-zero rule. The first subpath traces a wall band that is
 * open at the top. Its outer edges are at x 4.725 and 19.462 with the bottom at y 22, and its
 * inner edges are at x 6.304 and 17.884 with the floor at y 20.5. The second subpath is the same
 * roof chevron as Home's second path.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var homeOutlinedIcon: ImageVector? = null
public val HomeOutlined: ImageVector
	get() {
		val cached = homeOutlinedIcon
		if (cached != null) {
			return cached
		}
		return ImageVector.Builder(
			name = "HomeOutlined",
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
				// The outer edge runs down the right side and across the bottom, then the inner
				// edge climbs back. After the reflective curve the point is (6.304, 13.744), the
				// top of the left inner wall, and the inner edge ends near (18.672, 12.994).
				moveTo(18.672f, 12.993f)
				curveToRelative(
					dx1 = 0.436f,
					dy1 = 0f,
					dx2 = 0.79f,
					dy2 = 0.336f,
					dx3 = 0.79f,
					dy3 = 0.75f,
				)
				verticalLineTo(21.0f)
				curveToRelative(
					dx1 = 0f,
					dy1 = 0.553f,
					dx2 = -0.471f,
					dy2 = 1f,
					dx3 = -1.052f,
					dy3 = 1f,
				)
				horizontalLineTo(5.778f)
				curveToRelative(
					dx1 = -0.582f,
					dy1 = 0f,
					dx2 = -1.053f,
					dy2 = -0.447f,
					dx3 = -1.053f,
					dy3 = -1f,
				)
				verticalLineToRelative(-7.256f)
				curveToRelative(
					dx1 = 0f,
					dy1 = -0.414f,
					dx2 = 0.353f,
					dy2 = -0.75f,
					dx3 = 0.789f,
					dy3 = -0.75f,
				)
				reflectiveCurveToRelative(
					dx1 = 0.79f,
					dy1 = 0.336f,
					dx2 = 0.79f,
					dy2 = 0.75f,
				)
				verticalLineTo(20.5f)
				horizontalLineToRelative(11.58f)
				verticalLineToRelative(-6.756f)
				curveToRelative(
					dx1 = 0f,
					dy1 = -0.414f,
					dx2 = 0.352f,
					dy2 = -0.75f,
					dx3 = 0.788f,
					dy3 = -0.75f,
				)
				// moveTo starts the chevron as a new subpath while the wall band is left open.
				// Filling closes the band implicitly, so each subpath is filled as its own shape.
				moveTo(11.263f, 2.294f)
				arcToRelative(
					a = 1.07f,
					b = 1.07f,
					theta = 0.0f,
					isMoreThanHalf = false,
					isPositiveArc = true,
					dx1 = 1.474f,
					dy1 = 0.0f,
				)
				lineToRelative(0.184f, 0.178f)
				lineToRelative(8.85f, 8.542f)
				arcToRelative(
					a = 0.737f,
					b = 0.737f,
					theta = 0.0f,
					isMoreThanHalf = false,
					isPositiveArc = true,
					dx1 = 0.0f,
					dy1 = 1.068f,
				)
				arcToRelative(
					a = 0.803f,
					b = 0.803f,
					theta = 0.0f,
					isMoreThanHalf = false,
					isPositiveArc = true,
					dx1 = -1.107f,
					dy1 = 0.0f,
				)
				lineTo(12.0f, 3.717f)
				lineToRelative(-8.665f, 8.365f)
				arcToRelative(
					a = 0.803f,
					b = 0.803f,
					theta = 0.0f,
					isMoreThanHalf = false,
					isPositiveArc = true,
					dx1 = -1.106f,
					dy1 = 0.0f,
				)
				arcToRelative(
					a = 0.737f,
					b = 0.737f,
					theta = 0.0f,
					isMoreThanHalf = false,
					isPositiveArc = true,
					dx1 = 0.0f,
					dy1 = -1.068f,
				)
				lineToRelative(8.85f, -8.542f)
				close()
			}
		}.build().also {
			// Later reads return this cached instance.
			homeOutlinedIcon = it
		}
	}
