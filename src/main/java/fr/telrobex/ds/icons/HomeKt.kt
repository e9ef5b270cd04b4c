/*
 * Builds a 24 by 24 filled vector icon from two black paths. It caches the result in a
 * file-private variable, so the ImageVector is constructed on the first read of Home and reused
 * after that. The first path is a solid body with a peaked top and rounded lower corners. The
 * second is a separate chevron drawn above it, with a gap between the two shapes. Commands run in
 * order, and each relative command starts from the point where the previous one ended.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Null until Home is first read, then holds the built icon.
 */
private var homeIcon: ImageVector? = null
public val Home: ImageVector
	get() {
		val cached = homeIcon
		if (cached != null) {
			return cached
		}
		// Viewport and default size are both 24, so path coordinates map one to one onto dp at the
		// default size.
		return ImageVector.Builder(
			name = "Home",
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
				// Traced, the first arc ends at (12.706, 7.174), the line at (19.159, 13.449) and
				// the next arc at (19.462, 14.166). So the right shoulder slopes down from an apex
				// near x 12, and close() draws the matching left shoulder back to the start.
				moveTo(11.303f, 7.184f)
				arcToRelative(
					a = 1.0f,
					b = 1.0f,
					theta = 0.0f,
					isMoreThanHalf = false,
					isPositiveArc = true,
					dx1 = 1.403f,
					dy1 = -0.01f,
				)
				lineToRelative(6.453f, 6.275f)
				arcToRelative(
					a = 1.0f,
					b = 1.0f,
					theta = 0.0f,
					isMoreThanHalf = false,
					isPositiveArc = true,
					dx1 = 0.303f,
					dy1 = 0.717f,
				)
				verticalLineToRelative(6.833f)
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
				verticalLineToRelative(-6.84f)
				arcToRelative(
					a = 1.0f,
					b = 1.0f,
					theta = 0.0f,
					isMoreThanHalf = false,
					isPositiveArc = true,
					dx1 = 0.294f,
					dy1 = -0.709f,
				)
				close()
			}
			path(
				fill = SolidColor(Color.Black),
				stroke = null,
				strokeLineWidth = 0.0f,
				strokeLineMiter = 4.0f,
			) {
				// The small arc rounds the chevron tip from (11.263, 2.294) to (12.737, 2.294).
				// Together with the inner apex at lineTo(12, 3.717), this makes the band about 1.4
				// thick at the top.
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
			// Storing the result makes every later read return this same instance instead of
			// rebuilding it.
			homeIcon = it
		}
	}
