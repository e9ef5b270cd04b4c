/*
 * Builds a 24-by-24 vector icon from three filled paths the first time the property is read, and
 * keeps it in a file-private cache so later reads return that same ImageVector. Two paths use the
 * even-odd rule, so an inner subpath cuts a hole in an outer one. The third is a solid shape.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Null until the getter first finishes building the icon; after that the getter returns this value
 * without rebuilding.
 */
private var instagramCache: ImageVector? = null

/**
 * ## Instagram
 */
val instagram: ImageVector
    get() {
        // Copying the mutable top-level var into a local val lets the null check smart-cast it and
        // guarantees that the value returned is the one that was checked.
        val cached = instagramCache
        if (cached != null) return cached
        // The viewport matches the default size, so one path unit is one dp when drawn at 24 dp.
        val v = ImageVector.Builder(
            name = "Instagram",
            defaultWidth = 24.dp, defaultHeight = 24.dp,
            viewportWidth = 24f, viewportHeight = 24f,
        ).apply {
            // Four arcs of radius 5.25 run from (11.999, 6.754) through (17.244, 12), (12, 17.246)
            // and (6.754, 12) back to the start, making a circle around (12, 12). With EvenOdd, a
            // point like (12, 12) lies inside this circle and the inner one below, so it stays
            // unfilled and only a ring is painted.
            path(fill = SolidColor(Color.Black), pathFillType = PathFillType.EvenOdd) {
                moveTo(11.999f, 6.754f)
                arcTo(5.25f, 5.25f, 0f, isMoreThanHalf = false, isPositiveArc = true, 17.244f, 12f)
                arcTo(5.25f, 5.25f, 0f, isMoreThanHalf = false, isPositiveArc = true, 12f, 17.246f)
                arcTo(5.25f, 5.25f, 0f, isMoreThanHalf = false, isPositiveArc = true, 6.754f, 12f)
                arcToRelative(5.25f, 5.25f, 0f, isMoreThanHalf = false, isPositiveArc = true, 5.245f, -5.246f)
                // Starts a second subpath at (11.999, 8.969) and traces a circle of radius about
                // 3.03, sweeping the opposite way to the outer one because isPositiveArc is false.
                moveToRelative(0f, 2.215f)
                arcTo(3.035f, 3.035f, 0f, isMoreThanHalf = false, isPositiveArc = false, 8.969f, 12f)
                arcToRelative(3.033f, 3.033f, 0f, isMoreThanHalf = false, isPositiveArc = false, 3.03f, 3.03f)
                arcToRelative(3.033f, 3.033f, 0f, isMoreThanHalf = false, isPositiveArc = false, 3.03f, -3.03f)
                arcTo(3.035f, 3.035f, 0f, isMoreThanHalf = false, isPositiveArc = false, 12f, 8.969f)
            }
            // Uses the default nonzero fill. Two half-circle arcs of radius 1.4 go down 2.8 from
            // (17.216, 5.384) and back, giving a solid disc.
            path(fill = SolidColor(Color.Black)) {
                moveTo(17.216f, 5.384f)
                arcToRelative(1.401f, 1.401f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0f, 2.8f)
                arcToRelative(1.4f, 1.4f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0f, -2.8f)
            }
            // Outer rounded square spanning 2..22 on both axes plus an inner one inset by about
            // 2.2; EvenOdd fills only the band between them.
            path(fill = SolidColor(Color.Black), pathFillType = PathFillType.EvenOdd) {
                moveTo(12f, 2f)
                curveToRelative(2.65f, 0.0f, 2.997f, 0.012f, 4.038f, 0.059f)
                curveToRelative(0.97f, 0.044f, 1.724f, 0.19f, 2.446f, 0.47f)
                curveToRelative(0.713f, 0.276f, 1.272f, 0.64f, 1.81f, 1.177f)
                curveToRelative(0.537f, 0.538f, 0.9f, 1.097f, 1.178f, 1.81f)
                curveToRelative(0.28f, 0.722f, 0.424f, 1.476f, 0.47f, 2.444f)
                curveTo(21.99f, 9.008f, 22f, 9.356f, 22f, 12f)
                // A reflective curve mirrors the previous segment's second control point about
                // (22, 12), so the edge continues smoothly without restating it.
                reflectiveCurveToRelative(-0.01f, 2.992f, -0.059f, 4.04f)
                curveToRelative(-0.045f, 0.97f, -0.19f, 1.723f, -0.47f, 2.445f)
                arcToRelative(5f, 5f, 0f, isMoreThanHalf = false, isPositiveArc = true, -1.177f, 1.809f)
                curveToRelative(-0.538f, 0.537f, -1.097f, 0.9f, -1.81f, 1.178f)
                curveToRelative(-0.722f, 0.281f, -1.477f, 0.426f, -2.446f, 0.47f)
                curveTo(14.991f, 21.99f, 14.642f, 22f, 12f, 22f)
                reflectiveCurveToRelative(-2.99f, -0.01f, -4.04f, -0.058f)
                curveToRelative(-0.97f, -0.044f, -1.724f, -0.189f, -2.444f, -0.47f)
                arcToRelative(5f, 5f, 0f, isMoreThanHalf = false, isPositiveArc = true, -1.81f, -1.178f)
                arcToRelative(5.04f, 5.04f, 0f, isMoreThanHalf = false, isPositiveArc = true, -1.179f, -1.809f)
                curveToRelative(-0.28f, -0.723f, -0.424f, -1.477f, -0.47f, -2.445f)
                curveTo(2.012f, 14.994f, 2f, 14.645f, 2f, 12f)
                reflectiveCurveToRelative(0.01f, -2.992f, 0.058f, -4.04f)
                curveToRelative(0.045f, -0.968f, 0.19f, -1.72f, 0.47f, -2.444f)
                arcToRelative(5.05f, 5.05f, 0f, isMoreThanHalf = false, isPositiveArc = true, 1.177f, -1.81f)
                arcToRelative(5f, 5f, 0f, isMoreThanHalf = false, isPositiveArc = true, 1.81f, -1.178f)
                curveToRelative(0.721f, -0.28f, 1.476f, -0.425f, 2.445f, -0.47f)
                // Ends exactly at the start point (12, 2), so the outer loop meets itself.
                curveTo(9.003f, 2.013f, 9.35f, 2f, 12f, 2f)
                // Moves down to (12, 4.216) to begin the inner rounded square, whose left edge
                // reaches (4.214, 12).
                moveToRelative(0f, 2.216f)
                curveToRelative(-2.603f, 0.0f, -2.912f, 0.01f, -3.94f, 0.055f)
                curveToRelative(-0.919f, 0.043f, -1.414f, 0.194f, -1.743f, 0.323f)
                curveToRelative(-0.423f, 0.163f, -0.727f, 0.36f, -1.045f, 0.68f)
                arcToRelative(2.8f, 2.8f, 0f, isMoreThanHalf = false, isPositiveArc = false, -0.681f, 1.043f)
                curveToRelative(-0.127f, 0.33f, -0.279f, 0.826f, -0.32f, 1.745f)
                curveTo(4.223f, 9.09f, 4.214f, 9.399f, 4.214f, 12f)
                curveToRelative(0.0f, 2.603f, 0.009f, 2.91f, 0.057f, 3.938f)
                curveToRelative(0.041f, 0.92f, 0.193f, 1.416f, 0.32f, 1.745f)
                curveToRelative(0.165f, 0.424f, 0.363f, 0.727f, 0.681f, 1.044f)
                curveToRelative(0.32f, 0.319f, 0.621f, 0.517f, 1.045f, 0.68f)
                curveToRelative(0.329f, 0.127f, 0.824f, 0.28f, 1.743f, 0.322f)
                curveToRelative(1.026f, 0.047f, 1.334f, 0.057f, 3.94f, 0.057f)
                curveToRelative(2.604f, 0.0f, 2.912f, -0.01f, 3.938f, -0.058f)
                curveToRelative(0.92f, -0.04f, 1.415f, -0.194f, 1.744f, -0.32f)
                arcToRelative(2.8f, 2.8f, 0f, isMoreThanHalf = false, isPositiveArc = false, 1.045f, -0.68f)
                curveToRelative(0.317f, -0.318f, 0.515f, -0.621f, 0.68f, -1.046f)
                curveToRelative(0.127f, -0.327f, 0.28f, -0.824f, 0.322f, -1.743f)
                curveToRelative(0.047f, -1.03f, 0.055f, -1.338f, 0.055f, -3.939f)
                reflectiveCurveToRelative(-0.008f, -2.909f, -0.055f, -3.938f)
                curveToRelative(-0.043f, -0.92f, -0.195f, -1.415f, -0.322f, -1.745f)
                arcToRelative(2.8f, 2.8f, 0f, isMoreThanHalf = false, isPositiveArc = false, -0.68f, -1.045f)
                arcToRelative(2.8f, 2.8f, 0f, isMoreThanHalf = false, isPositiveArc = false, -1.045f, -0.678f)
                curveToRelative(-0.329f, -0.129f, -0.824f, -0.28f, -1.743f, -0.323f)
                curveTo(14.91f, 4.226f, 14.6f, 4.216f, 12f, 4.216f)
            }
        }.build()
        // Storing the result here lets the early return above skip rebuilding on later reads.
        instagramCache = v
        return v
    }
