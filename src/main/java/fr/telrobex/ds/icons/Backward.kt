/*
 * Supplies a lazily cached 24 by 24 ImageVector holding two filled, closed subpaths. Each subpath
 * has a vertical right edge with rounded ends and a point to the left. The getter builds the
 * vector on the first read, stores it in the private field and returns the stored instance
 * afterwards.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val Backward: ImageVector
    get() {
        if (_Backward != null) {
            return _Backward!!
        }
        _Backward = Builder(name = "Backward", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color.Black), pathFillType = NonZero) {
                // Traced: after the first curve the pen is at (11.091, 6.395), and the 11.21-unit
                // vertical run takes it down to y 17.605.
                moveTo(10.032f, 5.627f)
                curveToRelative(0.467f, -0.355f, 1.059f, 0.075f, 1.059f, 0.768f)
                verticalLineToRelative(11.21f)
                curveToRelative(0.0f, 0.678f, -0.569f, 1.11f, -1.035f, 0.785f)
                lineToRelative(-7.69f, -5.355f)
                curveToRelative(-0.476f, -0.33f, -0.49f, -1.196f, -0.024f, -1.55f)
                close()
                moveTo(20.835f, 5.627f)
                curveToRelative(0.513f, -0.355f, 1.165f, 0.074f, 1.165f, 0.768f)
                verticalLineToRelative(11.21f)
                curveToRelative(0.0f, 0.678f, -0.626f, 1.11f, -1.139f, 0.785f)
                // The tip lands near x 12.38, while the first shape's right edge is at x 11.091,
                // so the two shapes never overlap under the non-zero fill.
                lineToRelative(-8.46f, -5.355f)
                curveToRelative(-0.523f, -0.33f, -0.537f, -1.196f, -0.025f, -1.55f)
                close()
            }
        }
        .build()
        return _Backward!!
    }

private var _Backward: ImageVector? = null
