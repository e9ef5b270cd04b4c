/*
 * Builds a 24 by 24 dp vector icon once and serves it from a lazily filled top-level cache. The
 * getter checks the private backing field, and on the first read it runs the ImageVector builder
 * with two black-filled paths, stores the result, and returns it. Later reads return that same
 * stored instance. The first path uses even-odd filling so that its inner contour cuts a hole in
 * its outer one. The second path holds several small separate shapes filled with the default rule.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Backing cache for the getter below; it stays null until the first read of WeatherOutlined and
 * holds the built vector after that.
 */
private var _weatherOutlined: ImageVector? = null

val WeatherOutlined: ImageVector
    get() {
        // Kotlin does not smart-cast a mutable top-level var, so the null check is followed by an
        // explicit non-null assertion.
        if (_weatherOutlined != null) {
            return _weatherOutlined!!
        }
        // The viewport matches the default size, so at 24 dp one path unit equals one dp.
        _weatherOutlined = Builder(
            name = "WeatherOutlined",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            // EvenOdd matters here: the outer contour and the inner contour started at the later
            // relative move overlap, and only the band between them is painted.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd
            ) {
                moveTo(13.59f, 8.516f)
                // Relative end point: from (13.59, 8.516) this curve ends at (17.758, 11.743), and
                // the next two steps move it to (17.909, 11.749).
                curveToRelative(1.992f, 0.0f, 3.669f, 1.368f, 4.168f, 3.227f)
                horizontalLineToRelative(0.151f)
                verticalLineToRelative(0.006f)
                curveToRelative(2.28f, 0.12f, 4.091f, 2.032f, 4.091f, 4.373f)
                curveToRelative(0.0f, 2.34f, -1.812f, 4.252f, -4.09f, 4.372f)
                verticalLineToRelative(0.006f)
                // This is absolute, so it jumps to x = 9.727 whatever the current x is; the steps
                // after it bring the outer contour back near (13.59, 8.517).
                horizontalLineTo(9.727f)
                verticalLineToRelative(-0.006f)
                curveToRelative(-2.28f, -0.12f, -4.091f, -2.032f, -4.091f, -4.372f)
                curveToRelative(0.0f, -2.233f, 1.648f, -4.076f, 3.778f, -4.345f)
                curveToRelative(0.487f, -1.876f, 2.172f, -3.26f, 4.176f, -3.26f)
                // Starts the inner contour at (13.59, 9.899) without closing the outer one; the
                // fill still treats the outer contour as closed.
                moveToRelative(0.0f, 1.383f)
                curveToRelative(-1.368f, 0.0f, -2.523f, 0.945f, -2.857f, 2.23f)
                lineToRelative(-0.234f, 0.904f)
                lineToRelative(-0.915f, 0.116f)
                curveTo(8.128f, 13.333f, 7.0f, 14.595f, 7.0f, 16.122f)
                curveToRelative(0.0f, 1.6f, 1.24f, 2.909f, 2.798f, 2.99f)
                lineToRelative(0.078f, 0.005f)
                horizontalLineToRelative(7.885f)
                lineToRelative(0.078f, -0.004f)
                curveToRelative(1.558f, -0.082f, 2.798f, -1.39f, 2.798f, -2.991f)
                reflectiveCurveToRelative(-1.24f, -2.91f, -2.798f, -2.992f)
                lineToRelative(-0.078f, -0.004f)
                horizontalLineToRelative(-1.045f)
                lineToRelative(-0.015f, -0.056f)
                lineToRelative(-0.155f, -0.009f)
                verticalLineToRelative(-0.57f)
                lineToRelative(-0.104f, -0.385f)
                curveToRelative(-0.341f, -1.273f, -1.49f, -2.207f, -2.851f, -2.207f)
            }
            // Default (non-zero) filling, so each subpath below is painted as its own solid shape.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType
            ) {
                moveTo(3.832f, 12.089f)
                arcToRelative(0.677f, 0.677f, 0.0f, false, true, 0.932f, 0.252f)
                arcToRelative(0.697f, 0.697f, 0.0f, false, true, -0.25f, 0.945f)
                lineToRelative(-0.787f, 0.46f)
                arcToRelative(0.676f, 0.676f, 0.0f, false, true, -0.931f, -0.252f)
                arcToRelative(0.697f, 0.697f, 0.0f, false, true, 0.249f, -0.945f)
                close()
                // This subpath has no close() call, yet filling closes it implicitly from its last
                // point back to (8.363, 6.672).
                moveTo(8.363f, 6.672f)
                arcToRelative(3.17f, 3.17f, 0.0f, false, true, 2.673f, 1.475f)
                curveToRelative(-0.404f, 0.229f, -0.768f, 0.52f, -1.079f, 0.863f)
                arcToRelative(1.82f, 1.82f, 0.0f, false, false, -1.594f, -0.955f)
                curveToRelative(-1.004f, 0.0f, -1.817f, 0.826f, -1.817f, 1.844f)
                curveToRelative(0.0f, 0.692f, 0.375f, 1.295f, 0.932f, 1.61f)
                arcToRelative(4.1f, 4.1f, 0.0f, false, false, -1.29f, 0.744f)
                arcToRelative(3.24f, 3.24f, 0.0f, false, true, -1.006f, -2.354f)
                curveToRelative(0.0f, -1.782f, 1.424f, -3.226f, 3.181f, -3.227f)
                // Traced: (3.59, 8.516) then (4.272, 9.208), (3.591, 9.899), (2.681, 9.899), then
                // the absolute arc to (2.0, 9.208), a curve to (2.682, 8.516), and close(), giving
                // a rounded shape about 2.27 wide and 1.38 tall.
                moveTo(3.59f, 8.516f)
                curveToRelative(0.377f, 0.0f, 0.682f, 0.31f, 0.682f, 0.692f)
                arcToRelative(0.687f, 0.687f, 0.0f, false, true, -0.681f, 0.691f)
                horizontalLineToRelative(-0.91f)
                // An absolute arc, unlike the relative arcs around it; the end point (2.0, 9.208)
                // is the left edge of the rounded shape.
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
        }.build()

        // At this point the field was just assigned, so the assertion cannot fail on this path.
        return _weatherOutlined!!
    }
