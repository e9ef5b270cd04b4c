/*
 * Builds and caches a 24 by 24 icon as one black NonZero path that its moveTo calls split into
 * seven subpaths: a large rounded outline, a curved piece beside it, and five small bars with
 * rounded ends. Each moveTo starts a new subpath, so the pieces are separate shapes even though
 * they share one path call and one fill. The getter assigns the built vector to the file-private
 * field on first access and returns that field from then on.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val Weather: ImageVector
    get() {
        if (_weather != null) {
            return _weather!!
        }
        _weather = Builder(name = "Weather", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                // The outline runs from 13.59, 8.516 through the right lobe to x 22.0, along the
                // flat bottom at y 20.5, and round the left lobe to x 5.636. It ends at 13.59,
                // 8.517, within 0.001 of its start, without close().
                moveTo(13.59f, 8.516f)
                curveToRelative(1.992f, 0.0f, 3.669f, 1.368f, 4.168f, 3.227f)
                horizontalLineToRelative(0.151f)
                verticalLineToRelative(0.006f)
                curveToRelative(2.28f, 0.12f, 4.091f, 2.032f, 4.091f, 4.373f)
                curveToRelative(0.0f, 2.34f, -1.812f, 4.252f, -4.09f, 4.372f)
                verticalLineToRelative(0.006f)
                horizontalLineTo(9.727f)
                verticalLineToRelative(-0.006f)
                curveToRelative(-2.28f, -0.12f, -4.091f, -2.032f, -4.091f, -4.372f)
                curveToRelative(0.0f, -2.233f, 1.648f, -4.076f, 3.778f, -4.345f)
                curveToRelative(0.487f, -1.876f, 2.172f, -3.26f, 4.176f, -3.26f)
                moveTo(3.832f, 12.089f)
                arcToRelative(0.677f, 0.677f, 0.0f, false, true, 0.932f, 0.252f)
                arcToRelative(0.697f, 0.697f, 0.0f, false, true, -0.25f, 0.945f)
                lineToRelative(-0.787f, 0.46f)
                arcToRelative(0.676f, 0.676f, 0.0f, false, true, -0.931f, -0.252f)
                arcToRelative(0.697f, 0.697f, 0.0f, false, true, 0.249f, -0.945f)
                close()
                moveTo(8.363f, 6.672f)
                // This piece goes from 8.363, 6.672 to 10.83, 7.86 by an absolute arc. Relative
                // steps then take it to 8.387, 10.584, then 5.966, 12.02, then 5.183, 9.9, and
                // back to 8.364, 6.673.
                arcTo(3.16f, 3.16f, 0.0f, false, true, 10.83f, 7.86f)
                arcToRelative(5.76f, 5.76f, 0.0f, false, false, -2.443f, 2.724f)
                curveToRelative(-0.926f, 0.269f, -1.754f, 0.77f, -2.421f, 1.436f)
                arcToRelative(3.24f, 3.24f, 0.0f, false, true, -0.783f, -2.12f)
                curveToRelative(0.0f, -1.782f, 1.424f, -3.226f, 3.181f, -3.227f)
                // This bar spans x 2.0 to 4.272 and y 8.516 to 9.899, making a horizontal capsule
                // about 2.27 by 1.38.
                moveTo(3.59f, 8.516f)
                curveToRelative(0.377f, 0.0f, 0.682f, 0.31f, 0.682f, 0.692f)
                arcToRelative(0.687f, 0.687f, 0.0f, false, true, -0.681f, 0.691f)
                horizontalLineToRelative(-0.91f)
                arcTo(0.687f, 0.687f, 0.0f, false, true, 2.0f, 9.208f)
                curveToRelative(0.0f, -0.382f, 0.305f, -0.692f, 0.682f, -0.692f)
                close()
                moveTo(12.469f, 5.635f)
                arcToRelative(0.677f, 0.677f, 0.0f, false, true, 0.931f, 0.253f)
                arcToRelative(0.697f, 0.697f, 0.0f, false, true, -0.25f, 0.945f)
                lineToRelative(-0.787f, 0.46f)
                arcToRelative(0.677f, 0.677f, 0.0f, false, true, -0.931f, -0.252f)
                arcToRelative(0.697f, 0.697f, 0.0f, false, true, 0.25f, -0.945f)
                close()
                // Unlike the bars before it, this subpath and the next have no close(). The last
                // step of this one ends at 4.27 + 0.094 = 4.364, 5.77 - 0.973 = 4.797, back at its
                // start.
                moveTo(4.364f, 4.796f)
                arcToRelative(0.676f, 0.676f, 0.0f, false, true, 0.96f, 0.097f)
                lineToRelative(0.576f, 0.713f)
                arcToRelative(0.7f, 0.7f, 0.0f, false, true, -0.095f, 0.973f)
                arcToRelative(0.676f, 0.676f, 0.0f, false, true, -0.96f, -0.097f)
                lineTo(4.27f, 5.77f)
                arcToRelative(0.7f, 0.7f, 0.0f, false, true, 0.094f, -0.973f)
                moveTo(9.228f, 3.503f)
                arcToRelative(0.69f, 0.69f, 0.0f, false, true, 0.624f, 0.745f)
                lineToRelative(-0.074f, 0.919f)
                arcToRelative(0.685f, 0.685f, 0.0f, false, true, -0.735f, 0.632f)
                arcToRelative(0.69f, 0.69f, 0.0f, false, true, -0.624f, -0.745f)
                lineToRelative(0.073f, -0.919f)
                curveToRelative(0.03f, -0.38f, 0.36f, -0.663f, 0.736f, -0.632f)
            }
        }
        .build()
        return _weather!!
    }

private var _weather: ImageVector? = null
