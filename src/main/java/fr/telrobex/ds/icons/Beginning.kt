/*
 * Supplies a lazily cached 24 by 24 ImageVector drawn as one filled outline. A left-pointing
 * arrowhead at the top left joins a band that runs right, curves round the right side and returns
 * along the bottom to a rounded end near x 5.4. The vector uses the same build-once getter and
 * private nullable field as the other icons.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val Beginning: ImageVector
    get() {
        if (_Beginning != null) {
            return _Beginning!!
        }
        _Beginning = Builder(name = "Beginning", defaultWidth = 24.0.dp, defaultHeight =
                24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color.Black), pathFillType = NonZero) {
                moveTo(5.09f, 2.1f)
                curveToRelative(0.362f, -0.257f, 0.854f, 0.01f, 0.854f, 0.464f)
                // From (5.944, 2.564) the pen drops to y 3.66, which is the band's top edge. The
                // band's inner edge lies at y 5.344, so the band is about 1.68 units thick.
                verticalLineTo(3.66f)
                horizontalLineToRelative(7.076f)
                curveToRelative(0.08f, 0.0f, 0.476f, -0.005f, 0.825f, 0.046f)
                curveToRelative(4.87f, 0.718f, 8.155f, 4.1f, 8.155f, 9.139f)
                // This is the only absolute curve, and it lands on the bottom edge at (12.336,
                // 22).
                curveTo(22.0f, 18.388f, 17.915f, 22.0f, 12.336f, 22.0f)
                horizontalLineTo(6.153f)
                curveToRelative(-0.254f, 0.0f, -0.727f, -0.26f, -0.727f, -0.836f)
                // The reflective curve mirrors the previous control point to make a rounded cap,
                // moving from (5.426, 21.164) to (6.153, 20.327). The bottom band therefore spans
                // y 20.327 to 22.
                reflectiveCurveToRelative(0.469f, -0.837f, 0.727f, -0.837f)
                horizontalLineToRelative(6.183f)
                curveToRelative(4.65f, 0.0f, 7.98f, -2.863f, 7.98f, -7.484f)
                curveToRelative(0.0f, -4.112f, -2.535f, -6.742f, -6.471f, -7.443f)
                curveToRelative(-0.29f, -0.051f, -0.295f, -0.056f, -0.825f, -0.056f)
                horizontalLineTo(5.944f)
                verticalLineToRelative(1.273f)
                curveToRelative(0.0f, 0.453f, -0.493f, 0.72f, -0.854f, 0.464f)
                // After the arrowhead base at (5.944, 6.617) and the curve to (5.09, 7.081), this
                // line reaches (2.236, 5.054). The 0.573-radius arc then rounds the tip up to
                // (2.236, 4.127), and close() returns to (5.09, 2.1).
                lineTo(2.236f, 5.054f)
                arcToRelative(0.573f, 0.573f, 0.0f, false, true, 0.0f, -0.927f)
                close()
            }
        }
        .build()
        return _Beginning!!
    }

private var _Beginning: ImageVector? = null
