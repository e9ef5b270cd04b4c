/*
 * Builds a 24 by 24 vector of three horizontal bars, on first read only, and caches it. Each bar
 * is 1.5 thick with rounded ends, and the bars get wider toward the top. All three are closed
 * subpaths of one path with the default non-zero fill.
 */
@file:JvmName("FilterKt")

package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.Dp

/**
 * Null until the first read of filter; after that every read reuses it.
 */
private var _filter: ImageVector? = null

public val filter: ImageVector
    get() {
        _filter?.let { return it }
        return ImageVector.Builder(
            name = "Filter",
            defaultWidth = Dp(24f),
            defaultHeight = Dp(24f),
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            addPath(
                pathData = PathBuilder().apply {
                    // Each bar follows one pattern: start at the top right, draw a half circle of
                    // radius 0.75 down 1.5, run straight left, draw a half circle back up, then
                    // close. Bottom bar: y 17.25 to 18.75, with its straight part from x 6.75 to
                    // 17.25.
                    moveTo(17.25f, 17.25f)
                    arcToRelative(0.75f, 0.75f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0f, 1.5f)
                    horizontalLineTo(6.75f)
                    arcToRelative(0.75f, 0.75f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0f, -1.5f)
                    close()
                    // Middle bar: y 11.25 to 12.75 and x 4.75 to 19.25, which is 2 units longer at
                    // each end than the bottom bar.
                    moveTo(19.25f, 11.25f)
                    arcToRelative(0.75f, 0.75f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0f, 1.5f)
                    horizontalLineTo(4.75f)
                    arcToRelative(0.75f, 0.75f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0f, -1.5f)
                    close()
                    // Top bar: y 5.25 to 6.75 and x 2.75 to 21.25.
                    moveTo(21.25f, 5.25f)
                    arcToRelative(0.75f, 0.75f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0f, 1.5f)
                    horizontalLineTo(2.75f)
                    arcToRelative(0.75f, 0.75f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0f, -1.5f)
                    close()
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
        }.build().also { _filter = it }
    }
