/*
 * Builds a 24 by 24 vector icon from two black paths once, on first read, and keeps it in a
 * file-private cache. The first path fills two small shapes with the default nonzero rule. The
 * second fills an outline whose two inner subpaths are cut out by the even-odd rule, leaving bands
 * of fill. The first path's start points match, to within 0.001, those of the inner subpaths that
 * Quiz cuts as holes; here they are filled instead.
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

val QuizOutlined: ImageVector
    get() {
        // Later reads return the cached instance without rebuilding the paths.
        if (_quizOutlined != null) {
            return _quizOutlined!!
        }
        _quizOutlined = ImageVector.Builder(
            name = "QuizOutlined",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            // Under the nonzero rule, winding direction matters only where subpaths overlap. The
            // dot spans y 13.357 to 15.167 and the other shape reaches only about y 12.45, so
            // neither subpath's direction changes the result.
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType
            ) {
                // This subpath is a dot of about 0.91 radius around (10.182, 14.262), ending where
                // it began.
                moveTo(10.182f, 13.357f)
                curveToRelative(0.502f, 0.0f, 0.909f, 0.405f, 0.909f, 0.905f)
                reflectiveCurveToRelative(-0.407f, 0.905f, -0.91f, 0.905f)
                arcToRelative(0.91f, 0.91f, 0.0f, false, true, -0.909f, -0.905f)
                curveToRelative(0.0f, -0.5f, 0.408f, -0.905f, 0.91f, -0.905f)
                // This subpath starts at (10.182, 6.12) and its last curve ends at (10.182,
                // 6.119), so the implicit closing edge is negligible.
                moveTo(10.182f, 6.12f)
                curveToRelative(0.694f, 0.0f, 1.367f, 0.204f, 1.88f, 0.624f)
                curveToRelative(0.524f, 0.43f, 0.847f, 1.06f, 0.847f, 1.81f)
                curveToRelative(0.0f, 1.25f, -0.881f, 2.272f, -2.046f, 2.564f)
                verticalLineToRelative(0.655f)
                arcToRelative(0.68f, 0.68f, 0.0f, false, true, -0.681f, 0.68f)
                arcToRelative(0.68f, 0.68f, 0.0f, false, true, -0.682f, -0.68f)
                verticalLineToRelative(-1.25f)
                arcToRelative(0.68f, 0.68f, 0.0f, false, true, 0.682f, -0.677f)
                curveToRelative(0.774f, 0.0f, 1.364f, -0.6f, 1.364f, -1.291f)
                arcToRelative(0.94f, 0.94f, 0.0f, false, false, -0.35f, -0.763f)
                curveToRelative(-0.229f, -0.187f, -0.58f, -0.315f, -1.014f, -0.315f)
                reflectiveCurveToRelative(-0.785f, 0.128f, -1.013f, 0.315f)
                arcToRelative(0.94f, 0.94f, 0.0f, false, false, -0.35f, 0.763f)
                // The chord of 1.364 is wider than the 1.362 diameter of a 0.681 radius. SVG arc
                // rules scale the radius up to fit, so the arc becomes a half circle.
                arcToRelative(0.681f, 0.681f, 0.0f, false, true, -1.364f, 0.0f)
                curveToRelative(0.0f, -0.751f, 0.323f, -1.382f, 0.847f, -1.81f)
                curveToRelative(0.512f, -0.42f, 1.185f, -0.626f, 1.88f, -0.626f)
            }
            // This path has three subpaths: an outer outline and two inner ones. A point inside
            // the outer outline and exactly one inner subpath is enclosed twice and stays empty.
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd
            ) {
                // The outer outline runs from (10.348, 2.5) through (21.723, 14.576), (20.981,
                // 21.453) and (2.057, 17.57), then back to its start.
                moveTo(10.348f, 2.5f)
                arcToRelative(8.01f, 8.01f, 0.0f, false, true, 7.815f, 6.196f)
                arcToRelative(6.64f, 6.64f, 0.0f, false, true, 3.56f, 5.88f)
                arcToRelative(6.6f, 6.6f, 0.0f, false, true, -0.787f, 3.13f)
                lineToRelative(1.017f, 2.781f)
                curveToRelative(0.22f, 0.602f, -0.367f, 1.185f, -0.972f, 0.966f)
                lineToRelative(-2.794f, -1.012f)
                arcToRelative(6.7f, 6.7f, 0.0f, false, true, -3.144f, 0.782f)
                arcToRelative(6.68f, 6.68f, 0.0f, false, true, -5.45f, -2.804f)
                arcToRelative(8.0f, 8.0f, 0.0f, false, true, -3.019f, -0.902f)
                lineTo(3.222f, 18.73f)
                curveToRelative(-0.726f, 0.262f, -1.43f, -0.438f, -1.165f, -1.16f)
                lineToRelative(1.218f, -3.337f)
                arcToRelative(7.9f, 7.9f, 0.0f, false, true, -0.942f, -3.756f)
                curveToRelative(0.0f, -4.406f, 3.588f, -7.977f, 8.015f, -7.977f)
                // This move is relative to the current point, which equals the start (10.348,
                // 2.5), so the subpath begins at (18.363, 10.477). Its last curve ends at (18.363,
                // 10.444), and close() adds the short edge back up.
                moveToRelative(8.015f, 7.977f)
                curveToRelative(0.0f, 4.064f, -3.054f, 7.418f, -7.003f, 7.914f)
                arcToRelative(5.3f, 5.3f, 0.0f, false, false, 3.683f, 1.475f)
                curveToRelative(0.907f, 0.0f, 1.758f, -0.225f, 2.502f, -0.62f)
                lineToRelative(0.537f, -0.287f)
                lineToRelative(2.145f, 0.777f)
                lineToRelative(-0.78f, -2.135f)
                lineToRelative(0.287f, -0.535f)
                curveToRelative(0.398f, -0.74f, 0.624f, -1.587f, 0.624f, -2.49f)
                curveToRelative(0.0f, -1.67f, -0.777f, -3.161f, -1.995f, -4.132f)
                close()
                // This is an absolute move, so the subpath starts at (10.348, 3.857) regardless of
                // where close() left the current point. It spans x 3.671 to 17 and y 3.857 to
                // 17.123, and it ends at (10.349, 3.858) without close().
                moveTo(10.348f, 3.857f)
                curveToRelative(-3.673f, 0.0f, -6.65f, 2.964f, -6.65f, 6.62f)
                curveToRelative(0.0f, 1.13f, 0.282f, 2.19f, 0.78f, 3.117f)
                lineToRelative(0.288f, 0.534f)
                lineToRelative(-1.095f, 2.995f)
                lineToRelative(3.01f, -1.089f)
                lineToRelative(0.537f, 0.285f)
                arcToRelative(6.6f, 6.6f, 0.0f, false, false, 3.472f, 0.769f)
                arcToRelative(7.0f, 7.0f, 0.0f, false, false, 0.338f, -0.026f)
                curveTo(14.382f, 16.724f, 17.0f, 13.905f, 17.0f, 10.478f)
                curveToRelative(0.0f, -0.838f, -0.156f, -1.639f, -0.441f, -2.376f)
                arcToRelative(6.65f, 6.65f, 0.0f, false, false, -6.21f, -4.244f)
            }
        }.build()
        return _quizOutlined!!
    }

private var _quizOutlined: ImageVector? = null
