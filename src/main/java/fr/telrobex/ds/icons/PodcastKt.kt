/*
 * Builds a 24 by 24 microphone-like icon from two filled paths and caches it in a file-private
 * variable, so only the first read of Podcast runs the builder. The first path is a U-shaped
 * cradle joined to a stem and a base bar; the second is the head.
 */
@file:JvmName("PodcastKt")

package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var cachedIcon: ImageVector? = null

val Podcast: ImageVector
    get() {
        val existed = cachedIcon
        if (existed != null) return existed

        val icon = ImageVector.Builder(
            name = "Podcast",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            // One closed contour runs along the cradle's outer edge, then the stem, 1.51 wide and
            // centred on x 12. It continues around the base bar, x 8.725 to 15.275 and y 20.421 to
            // 22, then back along the inner edge.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineMiter = 4.0f
            ) {
                // The outer arcs step down from (18.197, 12.526) to the stem's right edge at
                // (12.755, 19.329), with radii between 6.7 and 7.2.
                moveTo(18.197f, 12.526f)
                arcToRelative(0.79f, 0.79f, 0.0f, false, true, 0.796f, 0.892f)
                arcToRelative(6.7f, 6.7f, 0.0f, false, true, -0.477f, 1.727f)
                arcToRelative(6.8f, 6.8f, 0.0f, false, true, -1.53f, 2.22f)
                arcToRelative(7.1f, 7.1f, 0.0f, false, true, -2.287f, 1.483f)
                arcToRelative(7.2f, 7.2f, 0.0f, false, true, -1.944f, 0.481f)
                verticalLineToRelative(1.092f)
                horizontalLineToRelative(2.52f)
                curveToRelative(0.417f, 0.0f, 0.755f, 0.354f, 0.755f, 0.79f)
                reflectiveCurveToRelative(-0.338f, 0.789f, -0.755f, 0.789f)
                horizontalLineToRelative(-6.55f)
                curveToRelative(-0.417f, 0.0f, -0.755f, -0.353f, -0.755f, -0.79f)
                curveToRelative(0.0f, -0.435f, 0.338f, -0.789f, 0.755f, -0.79f)
                horizontalLineToRelative(2.52f)
                verticalLineToRelative(-1.09f)
                // Mirrors the right side, climbing from (11.245, 19.331) to the cradle's left tip
                // at about (5.803, 12.527).
                arcToRelative(7.2f, 7.2f, 0.0f, false, true, -1.944f, -0.482f)
                arcToRelative(7.1f, 7.1f, 0.0f, false, true, -2.288f, -1.484f)
                arcToRelative(6.8f, 6.8f, 0.0f, false, true, -1.53f, -2.22f)
                arcToRelative(6.7f, 6.7f, 0.0f, false, true, -0.476f, -1.726f)
                arcToRelative(0.79f, 0.79f, 0.0f, false, true, 0.796f, -0.892f)
                // The inner edge, with radii 5.2 to 5.49, bottoms out near y 17.31. That leaves
                // about 1.1 units of gap below the head, whose lowest point is y 16.211.
                curveToRelative(0.473f, 0.0f, 0.849f, 0.404f, 0.936f, 0.889f)
                quadToRelative(0.1f, 0.563f, 0.327f, 1.094f)
                curveToRelative(0.268f, 0.628f, 0.661f, 1.2f, 1.157f, 1.681f)
                arcToRelative(5.4f, 5.4f, 0.0f, false, false, 1.734f, 1.124f)
                arcToRelative(5.49f, 5.49f, 0.0f, false, false, 4.086f, 0.0f)
                arcToRelative(5.4f, 5.4f, 0.0f, false, false, 1.734f, -1.124f)
                arcToRelative(5.2f, 5.2f, 0.0f, false, false, 1.157f, -1.681f)
                quadToRelative(0.226f, -0.531f, 0.327f, -1.094f)
                curveToRelative(0.088f, -0.485f, 0.463f, -0.889f, 0.936f, -0.889f)
            }
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineMiter = 4.0f
            ) {
                // The head is a capsule 9.068 wide from y 2 to 16.211. Its left side is cut by two
                // notches traced within this same contour, so they show without any even-odd hole.
                moveTo(12.0f, 2.0f)
                curveToRelative(2.504f, 0.0f, 4.534f, 2.121f, 4.534f, 4.737f)
                verticalLineToRelative(4.737f)
                curveToRelative(0.0f, 2.616f, -2.03f, 4.737f, -4.533f, 4.737f)
                reflectiveCurveToRelative(-4.535f, -2.121f, -4.535f, -4.737f)
                // Each notch runs from the left edge at x 7.466 to x 12.506 and is 1.58 tall with
                // a 0.79-radius round end. This one spans y 9.368 to 10.947; the other spans 6.211
                // to 7.79.
                verticalLineToRelative(-0.527f)
                horizontalLineToRelative(4.285f)
                curveToRelative(0.417f, 0.0f, 0.755f, -0.353f, 0.755f, -0.789f)
                reflectiveCurveToRelative(-0.338f, -0.79f, -0.755f, -0.79f)
                horizontalLineTo(7.466f)
                verticalLineTo(7.79f)
                horizontalLineToRelative(4.285f)
                curveToRelative(0.417f, 0.0f, 0.755f, -0.353f, 0.755f, -0.789f)
                reflectiveCurveToRelative(-0.338f, -0.79f, -0.755f, -0.79f)
                horizontalLineTo(7.494f)
                curveTo(7.744f, 3.844f, 9.667f, 2.0f, 12.0f, 2.0f)
            }
        }.build()

        cachedIcon = icon
        return icon
    }
