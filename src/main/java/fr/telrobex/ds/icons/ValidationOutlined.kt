/*
 * Lazily builds and caches the outlined 24 by 24 counterpart of validation as a Compose
 * ImageVector. The check mark is drawn as its own solid path, and the circle becomes a ring
 * through an even-odd path with an inner circle; keeping them in separate paths stops the even-odd
 * rule from cutting the mark out of the ring.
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

/**
 * Null until the first read, then holds the built vector.
 */
private var cachedValidationOutlined: ImageVector? = null

val validationOutlined: ImageVector
    get() {
        val current = cachedValidationOutlined
        if (current != null) {
            return current
        }

        val vector = ImageVector.Builder(
            name = "ValidationOutlined",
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
                pathFillType = DefaultFillType,
            ) {
                // Same check-mark outline as in validation but traced in the opposite direction
                // from (15.453, 9.372), filled solid with the default rule.
                moveTo(15.453f, 9.372f)
                arcToRelative(0.681f, 0.681f, 0f, isMoreThanHalf = true, isPositiveArc = true, 0.964f, 0.964f)
                lineToRelative(-5.143f, 5.143f)
                arcToRelative(0.68f, 0.68f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.963f, 0f)
                lineToRelative(-2.572f, -2.572f)
                arcToRelative(0.681f, 0.681f, 0f, isMoreThanHalf = true, isPositiveArc = true, 0.964f, -0.964f)
                lineToRelative(2.089f, 2.09f)
                // close() draws the last diagonal edge from (10.792, 14.033) back to (15.453,
                // 9.372), a step of (4.661, -4.661).
                close()
            }
            // Even-odd fill: the inner circle drawn after the outer one becomes a hole.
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
                curveToRelative(5.522f, 0f, 10f, 4.477f, 10f, 10f)
                reflectiveCurveToRelative(-4.478f, 10f, -10f, 10f)
                reflectiveCurveTo(2f, 17.523f, 2f, 12f)
                reflectiveCurveTo(6.477f, 2f, 12f, 2f)
                // From (12, 2) this moves to (12, 3.363); two half-circle arcs of radius 8.637
                // reach (12, 20.637) and return, leaving a ring 1.363 wide around (12, 12).
                moveToRelative(0f, 1.363f)
                arcToRelative(8.637f, 8.637f, 0f, isMoreThanHalf = true, isPositiveArc = false, 0f, 17.274f)
                arcToRelative(8.637f, 8.637f, 0f, isMoreThanHalf = false, isPositiveArc = false, 0f, -17.274f)
            }
        }.build()

        // Stored so later reads skip the builder.
        cachedValidationOutlined = vector

        return vector
    }
