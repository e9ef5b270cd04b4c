/*
 * Builds a 24 by 24 vector image on the first read of livechatOutlined and returns that same
 * instance on every later read, using the private livechatOutlinedIcon as the cache. The image has
 * two black filled paths. The first is three small, separate closed shapes in a row. The second is
 * an outline whose two inner contours are cut out by even-odd filling.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

val livechatOutlined: ImageVector
    get() {
        if (livechatOutlinedIcon != null) {
            // The !! is required because Kotlin cannot smart-cast a mutable top-level property
            // after a null check.
            return livechatOutlinedIcon!!
        }
        // The default size equals the viewport, so one path unit draws as one dp at natural size,
        // and every coordinate below lies between 2 and 22.
        livechatOutlinedIcon = ImageVector.Builder(
            name = "LivechatOutlined",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            // No stroke brush is given, so only the fill is painted. Nonzero filling is enough
            // here because the three subpaths never overlap.
            path(
                fill = SolidColor(Color(0xFF000000)),
                strokeLineWidth = 0f,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType
            ) {
                // Each shape is four curves back to its start: from (6.407, 7.116) to (7.557,
                // 8.279), then (6.407, 9.441), (5.257, 8.279) and (6.407, 7.116). Each reflective
                // curve takes as its first control point the mirror of the previous curve's second
                // one.
                moveTo(6.407f, 7.116f)
                curveToRelative(0.635f, 0f, 1.15f, 0.521f, 1.15f, 1.163f)
                reflectiveCurveToRelative(-0.515f, 1.162f, -1.15f, 1.162f)
                reflectiveCurveToRelative(-1.15f, -0.52f, -1.15f, -1.162f)
                reflectiveCurveToRelative(0.516f, -1.163f, 1.15f, -1.163f)
                moveTo(9.472f, 7.116f)
                curveToRelative(0.634f, 0f, 1.15f, 0.521f, 1.15f, 1.163f)
                curveToRelative(-0.001f, 0.642f, -0.516f, 1.162f, -1.15f, 1.162f)
                curveToRelative(-0.635f, 0f, -1.15f, -0.52f, -1.15f, -1.162f)
                reflectiveCurveToRelative(0.515f, -1.163f, 1.15f, -1.163f)
                moveTo(12.536f, 7.116f)
                curveToRelative(0.635f, 0f, 1.15f, 0.521f, 1.15f, 1.163f)
                reflectiveCurveToRelative(-0.515f, 1.162f, -1.15f, 1.162f)
                reflectiveCurveToRelative(-1.15f, -0.52f, -1.15f, -1.162f)
                reflectiveCurveToRelative(0.516f, -1.163f, 1.15f, -1.163f)
            }
            // Even-odd filling leaves unpainted any point inside an even number of subpaths, so
            // the two later contours become holes inside the first.
            path(
                fill = SolidColor(Color(0xFF000000)),
                strokeLineWidth = 0f,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.EvenOdd
            ) {
                moveTo(14.451f, 2f)
                curveToRelative(1.1f, 0f, 1.992f, 0.902f, 1.992f, 2.016f)
                lineTo(16.443f, 6.34f)
                horizontalLineToRelative(3.065f)
                curveToRelative(1.1f, 0f, 1.992f, 0.902f, 1.992f, 2.015f)
                verticalLineToRelative(13.18f)
                arcToRelative(0.47f, 0.47f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.282f, 0.428f)
                arcToRelative(0.46f, 0.46f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.501f, -0.099f)
                lineToRelative(-3.741f, -3.741f)
                lineTo(9.549f, 18.123f)
                curveToRelative(-1.1f, 0f, -1.992f, -0.902f, -1.992f, -2.016f)
                verticalLineToRelative(-2.325f)
                horizontalLineToRelative(-0.533f)
                lineToRelative(-3.74f, 3.741f)
                arcToRelative(0.46f, 0.46f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.502f, 0.099f)
                arcToRelative(0.47f, 0.47f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.282f, -0.43f)
                lineTo(2.5f, 4.016f)
                curveTo(2.5f, 2.902f, 3.392f, 2f, 4.492f, 2f)
                close()
                // This hole's top edge at y = 13.783 lies 0.93 below the next hole's bottom edge
                // at y = 12.853, and that gap is the filled divider between the two openings.
                moveTo(16.443f, 7.271f)
                verticalLineToRelative(4.497f)
                arcToRelative(2.004f, 2.004f, 0f, isMoreThanHalf = false, isPositiveArc = true, -1.992f, 2.015f)
                lineTo(8.476f, 13.783f)
                verticalLineToRelative(2.325f)
                curveToRelative(0f, 0.6f, 0.48f, 1.085f, 1.073f, 1.085f)
                horizontalLineToRelative(7.48f)
                curveToRelative(0.2f, 0f, 0.391f, 0.08f, 0.535f, 0.221f)
                lineToRelative(0.72f, 0.71f)
                lineToRelative(2.297f, 2.297f)
                lineTo(20.581f, 8.356f)
                curveToRelative(0f, -0.599f, -0.48f, -1.085f, -1.073f, -1.085f)
                close()
                // This hole ends at x = 15.524, while the previous one widens only from x =
                // 16.443, so they share no area and both stay empty.
                moveTo(4.493f, 2.931f)
                arcToRelative(1.08f, 1.08f, 0f, isMoreThanHalf = false, isPositiveArc = false, -1.074f, 1.085f)
                lineTo(3.419f, 16.08f)
                lineToRelative(2.298f, -2.297f)
                lineToRelative(0.72f, -0.71f)
                arcToRelative(0.76f, 0.76f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0.535f, -0.22f)
                horizontalLineToRelative(7.48f)
                arcToRelative(1.08f, 1.08f, 0f, isMoreThanHalf = false, isPositiveArc = false, 1.072f, -1.085f)
                lineTo(15.524f, 4.016f)
                curveToRelative(0f, -0.6f, -0.48f, -1.085f, -1.073f, -1.085f)
                close()
            }
        }.build()
        return livechatOutlinedIcon!!
    }

/**
 * Cache for the built image. It is null until the first read, only the getter assigns it, and
 * nothing clears it.
 */
private var livechatOutlinedIcon: ImageVector? = null
