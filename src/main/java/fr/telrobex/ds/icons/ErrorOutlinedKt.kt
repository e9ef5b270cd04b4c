/*
 * Builds a 24 by 24 vector of a ring with a solid exclamation mark centred in it, on first read
 * only, and caches it. The first path uses the default non-zero fill and draws the dot and the bar
 * as solid shapes. The second path draws the ring. Keeping the ring in its own path lets it use
 * even-odd fill without turning the mark into holes.
 */
@file:JvmName("ErrorOutlinedKt")

package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.Dp

/**
 * Holds the built vector after the first read; it is null before that and never reset.
 */
private var _errorOutlined: ImageVector? = null

public val errorOutlined: ImageVector
    get() {
        _errorOutlined?.let { return it }
        return ImageVector.Builder(
            name = "ErrorOutlined",
            defaultWidth = Dp(24f),
            defaultHeight = Dp(24f),
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            addPath(
                pathData = PathBuilder().apply {
                    // Dot: two arcs of radius 0.682 go from (12,14.956) down to (12,16.32) and
                    // back, forming a circle centred at (12,15.638).
                    moveTo(12f, 14.956f)
                    arcToRelative(0.682f, 0.682f, 0f, isMoreThanHalf = true, isPositiveArc = true, 0f, 1.364f)
                    arcToRelative(0.682f, 0.682f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0f, -1.364f)
                    // Bar: from (12,7.682) it curves out to x 12.682, drops 4.548, rounds under to
                    // x 11.318 and climbs back to y 8.362, giving a rounded bar 1.364 wide.
                    moveTo(12f, 7.682f)
                    curveToRelative(0.377f, 0f, 0.682f, 0.305f, 0.682f, 0.68f)
                    verticalLineToRelative(4.548f)
                    arcToRelative(0.681f, 0.681f, 0f, isMoreThanHalf = false, isPositiveArc = true, -1.364f, 0f)
                    verticalLineTo(8.362f)
                    curveToRelative(0f, -0.375f, 0.306f, -0.68f, 0.682f, -0.68f)
                }.nodes,
                pathFillType = DefaultFillType,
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
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(12f, 2f)
                    curveToRelative(5.522f, 0f, 10f, 4.477f, 10f, 10f)
                    reflectiveCurveToRelative(-4.478f, 10f, -10f, 10f)
                    reflectiveCurveTo(2f, 17.523f, 2f, 12f)
                    reflectiveCurveTo(6.477f, 2f, 12f, 2f)
                    // The outer circle of radius 10 ends at (12,2). This moves to (12,3.363), and
                    // two arcs draw an inner circle of radius 8.637 centred at (12,12). Even-odd
                    // fill then leaves only the band between them, 1.363 wide.
                    moveToRelative(0f, 1.363f)
                    arcToRelative(8.637f, 8.637f, 0f, isMoreThanHalf = true, isPositiveArc = false, 0f, 17.274f)
                    arcToRelative(8.637f, 8.637f, 0f, isMoreThanHalf = false, isPositiveArc = false, 0f, -17.274f)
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
        }.build().also { _errorOutlined = it }
    }
