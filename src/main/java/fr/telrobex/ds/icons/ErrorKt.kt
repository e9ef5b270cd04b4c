/*
 * Builds a 24 by 24 vector of a filled disc with an exclamation mark left open inside it, on first
 * read only, and caches it so later reads return the same object. Its one path uses even-odd fill,
 * so the dot and bar subpaths inside the disc become holes whatever their winding.
 */
@file:JvmName("ErrorKt")

package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.Dp

/**
 * Null until the first read; set once in the also block and never cleared.
 */
private var _error: ImageVector? = null

public val error: ImageVector
    get() {
        _error?.let { return it }
        return ImageVector.Builder(
            name = "Error",
            defaultWidth = Dp(24f),
            defaultHeight = Dp(24f),
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            addPath(
                pathData = PathBuilder().apply {
                    // Four curves from (12,2) through (22,12), (12,22) and (2,12) back to the
                    // start approximate a circle of radius 10 centred at (12,12).
                    moveTo(12f, 2f)
                    curveToRelative(5.522f, 0f, 10f, 4.477f, 10f, 10f)
                    reflectiveCurveToRelative(-4.478f, 10f, -10f, 10f)
                    reflectiveCurveTo(2f, 17.523f, 2f, 12f)
                    reflectiveCurveTo(6.477f, 2f, 12f, 2f)
                    // From (12,2) this lands at (12,14.956). Two arcs of radius 0.682 go down
                    // 1.364 and back to draw the dot, and the next move goes up 7.274 to the top
                    // of the bar at (12,7.682).
                    moveToRelative(0f, 12.956f)
                    arcToRelative(0.682f, 0.682f, 0f, isMoreThanHalf = true, isPositiveArc = false, 0f, 1.364f)
                    arcToRelative(0.682f, 0.682f, 0f, isMoreThanHalf = false, isPositiveArc = false, 0f, -1.364f)
                    moveToRelative(0f, -7.274f)
                    arcToRelative(0.68f, 0.68f, 0f, isMoreThanHalf = false, isPositiveArc = false, -0.682f, 0.68f)
                    verticalLineToRelative(4.548f)
                    arcToRelative(0.681f, 0.681f, 0f, isMoreThanHalf = false, isPositiveArc = false, 1.364f, 0f)
                    verticalLineTo(8.362f)
                    arcToRelative(0.68f, 0.68f, 0f, isMoreThanHalf = false, isPositiveArc = false, -0.682f, -0.68f)
                }.nodes,
                pathFillType = PathFillType.EvenOdd,
                name = "",
                fill = SolidColor(Color.Black),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f
            )
        }.build().also { _error = it }
    }
