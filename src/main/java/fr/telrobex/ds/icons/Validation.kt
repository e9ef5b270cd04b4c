/*
 * Lazily builds and caches a 24 by 24 icon as a Compose ImageVector: a solid disk with a check
 * mark cut out of it. One even-odd path holds both contours, so the inner check-mark outline
 * becomes a hole.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Null until the first read, then holds the built vector.
 */
private var cachedValidation: ImageVector? = null

val validation: ImageVector
    get() {
        // Local val enables the non-null smart cast a mutable top-level var cannot get.
        val current = cachedValidation
        if (current != null) {
            return current
        }

        val vector = ImageVector.Builder(
            name = "Validation",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                moveTo(12f, 2f)
                // A cubic to (22, 12), then reflective curves mirror the previous control point,
                // giving four matching quarters of a circle of radius 10 around (12, 12).
                curveToRelative(5.522f, 0f, 10f, 4.477f, 10f, 10f)
                reflectiveCurveToRelative(-4.478f, 10f, -10f, 10f)
                reflectiveCurveTo(2f, 17.523f, 2f, 12f)
                reflectiveCurveTo(6.477f, 2f, 12f, 2f)
                // Relative to the start (12, 2), this lands at (16.417, 9.372); the following
                // small arcs round the tips and joints of the 45-degree strokes, and the outline
                // ends back at that point.
                moveToRelative(4.417f, 7.372f)
                arcToRelative(0.68f, 0.68f, 0f, isMoreThanHalf = false, isPositiveArc = false, -0.964f, 0f)
                lineToRelative(-4.661f, 4.66f)
                lineToRelative(-2.089f, -2.089f)
                arcToRelative(0.681f, 0.681f, 0f, isMoreThanHalf = true, isPositiveArc = false, -0.964f, 0.964f)
                lineToRelative(2.571f, 2.572f)
                arcToRelative(0.68f, 0.68f, 0f, isMoreThanHalf = false, isPositiveArc = false, 0.964f, 0f)
                lineToRelative(5.143f, -5.143f)
                arcToRelative(0.68f, 0.68f, 0f, isMoreThanHalf = false, isPositiveArc = false, 0f, -0.964f)
            }
        }.build()

        cachedValidation = vector

        return vector
    }
