/*
 * Builds a 24 by 24 vector icon from two black paths the first time it is read, then returns the
 * cached instance. The first path is one outline filled with the default nonzero rule. The second
 * uses even-odd, so its two inner subpaths cut holes in its outer outline. Each path is filled on
 * its own, so the second path's rule never cuts into the first.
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

val Quiz: ImageVector
    get() {
        // A non-null cache short-circuits the builder, so every later read gets the instance built
        // on the first read.
        if (_quiz != null) {
            return _quiz!!
        }
        _quiz = ImageVector.Builder(
            name = "Quiz",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType
            ) {
                // The outline starts at (19.703, 9.814) and passes (21.723, 14.576), (21.953,
                // 20.487) and (10.906, 19.795). The final quadratic lands back on the start point,
                // so the implicit closing edge has zero length.
                moveTo(19.703f, 9.814f)
                arcToRelative(6.61f, 6.61f, 0.0f, false, true, 2.02f, 4.762f)
                arcToRelative(6.6f, 6.6f, 0.0f, false, true, -0.787f, 3.13f)
                lineToRelative(1.017f, 2.781f)
                curveToRelative(0.22f, 0.602f, -0.367f, 1.185f, -0.972f, 0.966f)
                lineToRelative(-2.794f, -1.012f)
                arcToRelative(6.7f, 6.7f, 0.0f, false, true, -3.144f, 0.782f)
                arcToRelative(6.67f, 6.67f, 0.0f, false, true, -4.137f, -1.428f)
                curveToRelative(4.92f, -0.288f, 8.82f, -4.35f, 8.82f, -9.318f)
                quadToRelative(0.0f, -0.335f, -0.023f, -0.663f)
            }
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd
            ) {
                // The outer outline runs from (10.348, 2.5) through (18.363, 10.477), (10.348,
                // 18.454) and (2.057, 17.57), then back to (10.348, 2.5). The two subpaths after
                // it lie within its bounds, so even-odd leaves them empty.
                moveTo(10.348f, 2.5f)
                curveToRelative(4.426f, 0.0f, 8.015f, 3.571f, 8.015f, 7.977f)
                curveToRelative(0.0f, 4.405f, -3.589f, 7.977f, -8.015f, 7.977f)
                arcToRelative(8.0f, 8.0f, 0.0f, false, true, -3.774f, -0.937f)
                lineTo(3.222f, 18.73f)
                curveToRelative(-0.726f, 0.262f, -1.43f, -0.438f, -1.165f, -1.16f)
                lineToRelative(1.218f, -3.337f)
                arcToRelative(7.9f, 7.9f, 0.0f, false, true, -0.942f, -3.756f)
                curveToRelative(0.0f, -4.406f, 3.588f, -7.977f, 8.015f, -7.977f)
                // This move is relative to the current point, which is back at (10.348, 2.5),
                // giving (10.182, 13.357). The four segments then trace a dot of about 0.91 radius
                // around (10.182, 14.262).
                moveToRelative(-0.166f, 10.857f)
                arcToRelative(0.907f, 0.907f, 0.0f, false, false, -0.91f, 0.905f)
                curveToRelative(0.0f, 0.5f, 0.408f, 0.905f, 0.91f, 0.905f)
                reflectiveCurveToRelative(0.909f, -0.406f, 0.909f, -0.905f)
                curveToRelative(0.0f, -0.5f, -0.407f, -0.905f, -0.91f, -0.905f)
                // This subpath starts at (10.181, 6.119), 7.238 above the dot's end point.
                moveToRelative(0.0f, -7.238f)
                curveToRelative(-0.695f, 0.0f, -1.368f, 0.205f, -1.88f, 0.625f)
                arcToRelative(2.3f, 2.3f, 0.0f, false, false, -0.848f, 1.81f)
                // The chord of 1.364 exceeds the 1.362 diameter that a 0.681 radius allows. Under
                // SVG arc rules the radius is scaled up just enough, so the arc becomes a half
                // circle.
                arcToRelative(0.681f, 0.681f, 0.0f, false, false, 1.364f, 0.0f)
                arcToRelative(0.94f, 0.94f, 0.0f, false, true, 0.35f, -0.762f)
                curveToRelative(0.229f, -0.187f, 0.579f, -0.315f, 1.014f, -0.315f)
                curveToRelative(0.434f, 0.0f, 0.784f, 0.128f, 1.012f, 0.315f)
                arcToRelative(0.94f, 0.94f, 0.0f, false, true, 0.352f, 0.763f)
                curveToRelative(0.0f, 0.691f, -0.59f, 1.29f, -1.364f, 1.29f)
                arcToRelative(0.68f, 0.68f, 0.0f, false, false, -0.682f, 0.678f)
                verticalLineToRelative(1.25f)
                arcToRelative(0.68f, 0.68f, 0.0f, false, false, 0.682f, 0.68f)
                arcToRelative(0.68f, 0.68f, 0.0f, false, false, 0.681f, -0.68f)
                verticalLineToRelative(-0.655f)
                curveToRelative(1.165f, -0.292f, 2.046f, -1.314f, 2.046f, -2.563f)
                curveToRelative(0.0f, -0.751f, -0.324f, -1.382f, -0.848f, -1.81f)
                curveToRelative(-0.512f, -0.42f, -1.184f, -0.626f, -1.88f, -0.626f)
            }
        }.build()
        return _quiz!!
    }

private var _quiz: ImageVector? = null
