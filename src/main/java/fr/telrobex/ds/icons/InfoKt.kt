/*
 * Builds and caches a 24 by 24 filled info icon as one black path. Its even-odd fill turns a solid
 * disc into a disc with a vertical bar and a dot cut out of it. The disc has radius 10 around (12,
 * 12), traced as four quarter curves starting and ending at (12, 2). The ImageVector is built on
 * the first read of Info and held in a file-private variable after that.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var infoIcon: ImageVector? = null
public val Info: ImageVector
	get() {
		val cached = infoIcon
		if (cached != null) {
			return cached
		}
		return ImageVector.Builder(
			name = "Info",
			defaultWidth = 24.dp,
			defaultHeight = 24.dp,
			viewportWidth = 24f,
			viewportHeight = 24f,
		).apply {
			// EvenOdd makes the bar and dot holes whatever direction they are drawn in. Under the
			// default non-zero rule they would be holes only if wound opposite to the disc.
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
				// This move is relative to (12, 2), where the circle ended, so the bar starts at
				// (12, 10.861). It spans y 11.542 to 15.635 between x 11.318 and 12.682.
				moveToRelative(0.0f, 8.861f)
				arcToRelative(
					a = 0.68f,
					b = 0.68f,
					theta = 0.0f,
					isMoreThanHalf = false,
					isPositiveArc = false,
					dx1 = -0.682f,
					dy1 = 0.681f,
				)
				verticalLineToRelative(4.093f)
				arcToRelative(
					a = 0.682f,
					b = 0.682f,
					theta = 0.0f,
					isMoreThanHalf = false,
					isPositiveArc = false,
					dx1 = 1.364f,
					dy1 = 0.0f,
				)
				verticalLineToRelative(-4.093f)
				arcToRelative(
					a = 0.68f,
					b = 0.68f,
					theta = 0.0f,
					isMoreThanHalf = false,
					isPositiveArc = false,
					dx1 = -0.682f,
					dy1 = -0.68f,
				)
				// From (12, 10.862) this lands on (12, 7.686). The two arcs then form a circle of
				// diameter 1.818 centred near (12, 8.595).
				moveToRelative(0.0f, -3.176f)
				arcToRelative(
					a = 0.91f,
					b = 0.91f,
					theta = 0.0f,
					isMoreThanHalf = true,
					isPositiveArc = false,
					dx1 = 0.0f,
					dy1 = 1.818f,
				)
				arcToRelative(
					a = 0.91f,
					b = 0.91f,
					theta = 0.0f,
					isMoreThanHalf = false,
					isPositiveArc = false,
					dx1 = 0.0f,
					dy1 = -1.818f,
				)
			}
		}.build().also {
			// Later reads return this cached instance.
			infoIcon = it
		}
	}
