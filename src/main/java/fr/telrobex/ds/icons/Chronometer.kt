/*
 * Builds the filled stopwatch-style ImageVector on first read of chronometer and returns that same
 * instance afterwards. The instance is kept in a file-private cache. Three black-filled paths make
 * up the icon. The first is an open ring ending in an arrowhead plus one arc segment. The second
 * is a solid dial with a hand cut out of it by even-odd filling. The third holds two more arc
 * segments and a bar across the top. Coordinates are in a 24-unit viewport drawn at 24dp by
 * default.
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

// Built on first access, then reused.
private var cached: ImageVector? = null
val chronometer: ImageVector
    get() {
        // The local copy is what lets the non-null check smart-cast. Kotlin does not smart-cast a
        // mutable property.
        val cache = cached
        if (cache != null) return cache
        return ImageVector.Builder(
            name = "Chronometer",
            defaultWidth = 24.dp, defaultHeight = 24.dp,
            viewportWidth = 24f, viewportHeight = 24f
        ).apply {
            // Traced: an 8.41-radius arc runs from (6.07, 7.2) to (17.384, 6.703). The arrowhead
            // outline then passes (18.71, 6.41), (19.194, 9.332) and (15.783, 9.302) and rejoins
            // the ring at (16.361, 7.714). The inner 7.01-radius edge comes back round to (12.368,
            // 20.554), and a step out to (12.464, 21.987) begins the outer edge home.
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
                // This curveTo is absolute, unlike the relative commands around it. Its control
                // points (4.256, 11.0) and (4.196, 15.548) bend the inner edge down to (6.926,
                // 18.391).
                curveTo(4.256f, 11.0f, 4.196f, 15.548f, 6.926f, 18.391f)
                arcToRelative(7.01f, 7.01f, 0f, false, false, 5.442f, 2.163f)
                lineToRelative(0.096f, 1.433f)
                arcToRelative(8.42f, 8.42f, 0f, false, true, -6.554f, -2.593f)
                curveToRelative(-3.275f, -3.412f, -3.203f, -8.871f, 0.16f, -12.194f)
                // The previous subpath is left open. Filling closes it implicitly, so a new moveTo
                // can start the separate segment from (17.413, 20.026) without a close() call.
                moveTo(17.413f, 20.026f)
                arcToRelative(8.4f, 8.4f, 0f, false, true, -3.357f, 1.72f)
                lineToRelative(-0.354f, -1.392f)
                arcToRelative(7f, 7f, 0f, false, false, 2.854f, -1.474f)
                close()
            }
            // EvenOdd matters here: the hand subpath lies wholly inside the dial subpath, so where
            // they overlap the fill is removed. The hand therefore shows as a hole. With the
            // default fill type, the hand would merge into the solid disc.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.EvenOdd
            ) {
                // The dial is roughly a 5.667-radius disc about (12, 13.377). Between (14.162,
                // 8.062) and (17.181, 11.044) its edge curves inward instead of following the
                // circle, leaving room beside the arrowhead from the first path.
                moveTo(12f, 7.629f)
                curveToRelative(0.765f, 0f, 1.496f, 0.154f, 2.162f, 0.433f)
                curveToRelative(-0.47f, 1.054f, 0.095f, 2.402f, 1.349f, 2.65f)
                lineToRelative(1.67f, 0.332f)
                arcToRelative(5.8f, 5.8f, 0f, false, true, 0.486f, 2.334f)
                curveToRelative(0f, 3.174f, -2.538f, 5.748f, -5.667f, 5.748f)
                reflectiveCurveToRelative(-5.667f, -2.574f, -5.667f, -5.748f)
                reflectiveCurveTo(8.87f, 7.629f, 12f, 7.628f)
                // The relative move starts from the dial's end point (12, 7.628), so the hand
                // begins at (11.429, 9.185). A change to the dial's last point would shift the
                // whole hand.
                moveToRelative(-0.571f, 1.557f)
                arcToRelative(0.714f, 0.714f, 0f, false, false, -0.708f, 0.718f)
                verticalLineToRelative(3.832f)
                quadToRelative(0f, 0.117f, 0.034f, 0.222f)
                arcToRelative(0.7f, 0.7f, 0f, false, false, 0.193f, 0.365f)
                lineToRelative(2.005f, 2.033f)
                curveToRelative(0.277f, 0.281f, 0.725f, 0.281f, 1.002f, 0f)
                arcToRelative(0.725f, 0.725f, 0f, false, false, 0f, -1.015f)
                lineToRelative(-1.817f, -1.844f)
                verticalLineTo(9.904f)
                arcToRelative(0.714f, 0.714f, 0f, false, false, -0.71f, -0.718f)
            }
            // Default fill. Each subpath here is a separate shape, and none overlaps another.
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
                moveTo(20.022f, 16.237f)
                arcToRelative(8.6f, 8.6f, 0f, false, true, -1.484f, 2.653f)
                lineToRelative(-1.053f, -0.964f)
                arcToRelative(7.2f, 7.2f, 0f, false, false, 1.206f, -2.186f)
                close()
                moveTo(19.828f, 12.805f)
                arcToRelative(0.667f, 0.667f, 0f, false, true, 0.672f, 0.668f)
                arcToRelative(9f, 9f, 0f, false, true, -0.089f, 1.158f)
                lineToRelative(-1.398f, -0.236f)
                quadToRelative(0.056f, -0.406f, 0.068f, -0.818f)
                curveToRelative(0.011f, -0.418f, 0.335f, -0.775f, 0.747f, -0.772f)
                // Traced: the top bar runs from (15.207, 2) to (15.915, 2.719) and (15.207,
                // 3.438), then left to x 9.068. It rounds back up through (8.359, 2.718) to
                // (9.069, 2), giving a bar about 1.44 units tall.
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
