/*
 * Builds the outline variant of the chronometer icon once and caches it in a file-private
 * variable, which later reads of chronometerOutlined return. It shares the ring, arrowhead, arc
 * segments and top bar with the filled version. It draws no dial disc, so no even-odd fill is
 * needed. The hand is drawn as its own solid shape with the default fill. Both paths are black
 * fills with no stroke in a 24-unit viewport.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

// Built on first access, then reused.
private var cached: ImageVector? = null
val chronometerOutlined: ImageVector
    get() {
        // The early return works through this local, since the compiler will not smart-cast the
        // mutable property itself.
        val cache = cached
        if (cache != null) return cache
        return ImageVector.Builder(
            name = "ChronometerOutlined",
            defaultWidth = 24.dp, defaultHeight = 24.dp,
            viewportWidth = 24f, viewportHeight = 24f
        ).apply {
            // This first path has the same ring and arrowhead coordinates as the filled icon's
            // first path. It also carries the (20.022, 16.237) segment, which the filled icon
            // keeps in its third path instead.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType
            ) {
                moveTo(6.07f, 7.2f)
                arcToRelative(8.41f, 8.41f, 0f, false, true, 11.314f, -0.497f)
                lineToRelative(0.552f, -0.545f)
                arcToRelative(0.456f, 0.456f, 0f, false, true, 0.774f, 0.252f)
                lineToRelative(0.484f, 2.922f)
                arcToRelative(0.467f, 0.467f, 0f, false, true, -0.545f, 0.54f)
                lineToRelative(-2.866f, -0.57f)
                curveToRelative(-0.363f, -0.071f, -0.495f, -0.528f, -0.228f, -0.791f)
                lineToRelative(0.806f, -0.797f)
                arcToRelative(7.01f, 7.01f, 0f, false, false, -9.302f, 0.515f)
                curveTo(4.256f, 11.0f, 4.196f, 15.548f, 6.926f, 18.391f)
                arcToRelative(7.01f, 7.01f, 0f, false, false, 5.442f, 2.163f)
                lineToRelative(0.096f, 1.433f)
                arcToRelative(8.42f, 8.42f, 0f, false, true, -6.554f, -2.593f)
                curveToRelative(-3.275f, -3.412f, -3.203f, -8.871f, 0.16f, -12.194f)
                moveTo(17.413f, 20.026f)
                arcToRelative(8.4f, 8.4f, 0f, false, true, -3.357f, 1.72f)
                lineToRelative(-0.354f, -1.392f)
                arcToRelative(7f, 7f, 0f, false, false, 2.854f, -1.474f)
                close()
                // The segment starts on an absolute move, so its position does not depend on where
                // the previous closed subpath ended.
                moveTo(20.022f, 16.237f)
                arcToRelative(8.6f, 8.6f, 0f, false, true, -1.484f, 2.653f)
                lineToRelative(-1.053f, -0.964f)
                arcToRelative(7.2f, 7.2f, 0f, false, false, 1.206f, -2.186f)
                close()
            }
            // With no surrounding dial there is nothing for the hand to cut through, so the
            // default fill draws it as solid.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType
            ) {
                // Traced: the hand goes from (11.429, 9.186) to (12.138, 9.904) and down to
                // (12.138, 13.497). It runs diagonally to (13.955, 15.341) and turns through the
                // 0.725-radius cap to (12.953, 16.356). It then comes back to (10.948, 14.323) and
                // up the left edge at x 10.721 to the start.
                moveTo(11.429f, 9.186f)
                curveToRelative(0.39f, 0f, 0.709f, 0.321f, 0.709f, 0.718f)
                verticalLineToRelative(3.593f)
                lineToRelative(1.817f, 1.844f)
                arcToRelative(0.725f, 0.725f, 0f, false, true, 0f, 1.015f)
                arcToRelative(0.7f, 0.7f, 0f, false, true, -1.002f, 0f)
                lineToRelative(-2.005f, -2.033f)
                arcToRelative(0.7f, 0.7f, 0f, false, true, -0.193f, -0.365f)
                arcToRelative(0.7f, 0.7f, 0f, false, true, -0.034f, -0.222f)
                verticalLineTo(9.904f)
                curveToRelative(0f, -0.396f, 0.317f, -0.718f, 0.708f, -0.718f)
                // This subpath is the same as the filled icon's short arc segment ending near
                // (19.575, 12.805).
                moveTo(19.828f, 12.805f)
                arcToRelative(0.667f, 0.667f, 0f, false, true, 0.672f, 0.668f)
                arcToRelative(9f, 9f, 0f, false, true, -0.089f, 1.158f)
                lineToRelative(-1.398f, -0.236f)
                quadToRelative(0.056f, -0.406f, 0.068f, -0.818f)
                curveToRelative(0.011f, -0.418f, 0.335f, -0.775f, 0.747f, -0.772f)
                // The top bar spans x 8.359 to 15.915 and y 2 to 3.438. Its coordinates are
                // identical to the filled icon's bar, so both variants line up when swapped.
                moveTo(15.207f, 2f)
                curveToRelative(0.391f, 0f, 0.708f, 0.24f, 0.708f, 0.719f)
                reflectiveCurveToRelative(-0.317f, 0.719f, -0.708f, 0.719f)
                horizontalLineTo(9.068f)
                arcToRelative(0.714f, 0.714f, 0f, false, true, -0.709f, -0.72f)
                curveToRelative(0f, -0.478f, 0.318f, -0.718f, 0.71f, -0.718f)
                close()
            }
        }.build().also { cached = it }
    }
