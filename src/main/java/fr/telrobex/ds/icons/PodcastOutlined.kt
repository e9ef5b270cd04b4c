/*
 * Builds a 24 by 24 dp vector icon on first use and returns the cached instance afterwards.
 * Reading PodcastOutlined checks a private field and, only while it is null, runs
 * ImageVector.Builder with two black-filled paths on a 24-unit viewport, stores the result and
 * returns it. The first path uses the default non-zero fill, while the second uses even-odd so
 * that its inner contour becomes a hole.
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

val PodcastOutlined: ImageVector
    get() {
        if (_podcastOutlined != null) {
            return _podcastOutlined!!
        }
        _podcastOutlined = ImageVector.Builder(
            name = "PodcastOutlined",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // No stroke brush is passed, so the stroke width, alpha, cap, join and miter settings
            // draw nothing and only the fill paints.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1f,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType,
            ) {
                // Traced through the relative steps, this outline runs from (18.197, 12.526) down
                // to a stem between x = 11.245 and 12.755. It then forms a base bar spanning x =
                // 7.97 to 16.03 and y = 20.421 to 22, and climbs the mirrored side to (5.803,
                // 12.527), symmetric about x = 12.
                moveTo(18.197f, 12.526f)
                arcToRelative(0.79f, 0.79f, 0f, false, true, 0.796f, 0.892f)
                arcToRelative(6.7f, 6.7f, 0f, false, true, -0.477f, 1.727f)
                arcToRelative(6.8f, 6.8f, 0f, false, true, -1.53f, 2.22f)
                arcToRelative(7.1f, 7.1f, 0f, false, true, -2.287f, 1.483f)
                arcToRelative(7.2f, 7.2f, 0f, false, true, -1.944f, 0.481f)
                verticalLineToRelative(1.092f)
                horizontalLineToRelative(2.52f)
                curveToRelative(0.417f, 0f, 0.755f, 0.354f, 0.755f, 0.79f)
                // The reflected curve mirrors the previous curve's second control point through
                // the current point, which rounds the bar end without repeating its coordinates.
                reflectiveCurveToRelative(-0.338f, 0.789f, -0.755f, 0.789f)
                horizontalLineToRelative(-6.55f)
                curveToRelative(-0.417f, 0f, -0.755f, -0.353f, -0.755f, -0.79f)
                curveToRelative(0f, -0.435f, 0.338f, -0.789f, 0.755f, -0.79f)
                horizontalLineToRelative(2.52f)
                verticalLineToRelative(-1.09f)
                arcToRelative(7.2f, 7.2f, 0f, false, true, -1.944f, -0.482f)
                arcToRelative(7.1f, 7.1f, 0f, false, true, -2.288f, -1.484f)
                arcToRelative(6.8f, 6.8f, 0f, false, true, -1.53f, -2.22f)
                arcToRelative(6.7f, 6.7f, 0f, false, true, -0.476f, -1.726f)
                arcToRelative(0.79f, 0.79f, 0f, false, true, 0.796f, -0.892f)
                // The inner edge moves right 12.394 units in all with no net vertical change, so
                // it ends within 0.001 of the start. With no close(), the fill joins the end point
                // to the start.
                curveToRelative(0.473f, 0f, 0.849f, 0.404f, 0.936f, 0.889f)
                quadToRelative(0.1f, 0.563f, 0.327f, 1.094f)
                curveToRelative(0.268f, 0.628f, 0.661f, 1.2f, 1.157f, 1.681f)
                arcToRelative(5.4f, 5.4f, 0f, false, false, 1.734f, 1.124f)
                arcToRelative(5.49f, 5.49f, 0f, false, false, 4.086f, 0f)
                arcToRelative(5.4f, 5.4f, 0f, false, false, 1.734f, -1.124f)
                arcToRelative(5.2f, 5.2f, 0f, false, false, 1.157f, -1.681f)
                quadToRelative(0.226f, -0.531f, 0.327f, -1.094f)
                curveToRelative(0.088f, -0.485f, 0.463f, -0.889f, 0.936f, -0.889f)
            }
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1f,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                moveTo(12f, 2f)
                curveToRelative(2.504f, 0f, 4.534f, 2.121f, 4.534f, 4.737f)
                verticalLineToRelative(4.737f)
                curveToRelative(0f, 2.616f, -2.03f, 4.737f, -4.533f, 4.737f)
                reflectiveCurveToRelative(-4.535f, -2.121f, -4.535f, -4.737f)
                verticalLineTo(6.737f)
                curveTo(7.466f, 4.121f, 9.496f, 2f, 12.001f, 2f)
                // Starts the inner contour at (12.001, 3.58), which leaves a top wall 1.58 thick
                // and side walls 1.511 thick against the outer capsule spanning x = 7.466 to
                // 16.534 and y = 2 to 16.211.
                moveToRelative(0f, 1.58f)
                curveToRelative(-1.669f, 0f, -3.023f, 1.052f, -3.023f, 2.63f)
                // Each run out to x ≈ 12.5 and back makes the inner contour detour around a bar
                // 1.58 tall, at y = 6.21 to 7.79 and again at y = 9.368 to 10.948. Even-odd fill
                // therefore leaves both bars filled against the left wall.
                horizontalLineToRelative(2.772f)
                curveToRelative(0.417f, 0.001f, 0.755f, 0.354f, 0.755f, 0.79f)
                reflectiveCurveToRelative(-0.338f, 0.789f, -0.755f, 0.79f)
                horizontalLineTo(8.977f)
                verticalLineToRelative(1.578f)
                horizontalLineToRelative(2.772f)
                curveToRelative(0.417f, 0f, 0.755f, 0.354f, 0.755f, 0.79f)
                reflectiveCurveToRelative(-0.338f, 0.79f, -0.755f, 0.79f)
                horizontalLineTo(8.977f)
                verticalLineToRelative(0.526f)
                horizontalLineToRelative(0.003f)
                curveToRelative(0f, 1.74f, 1.346f, 3.15f, 3.01f, 3.158f)
                horizontalLineTo(12f)
                curveToRelative(1.67f, 0f, 3.023f, -1.414f, 3.023f, -3.158f)
                verticalLineTo(6.737f)
                curveToRelative(0f, -1.744f, -1.353f, -3.158f, -3.022f, -3.158f)
            }
        }.build()
        return _podcastOutlined!!
    }

/**
 * Null until the first read of PodcastOutlined, then holds the built icon for later reads.
 */
private var _podcastOutlined: ImageVector? = null

private fun podcastOutlinedPreview() {
}
