/*
 * Builds a 24 by 24 vector holding one filled outline with the default non-zero fill, on first
 * read only, and caches it: a vertical stem with a crossbar and a top that curves to the right.
 */
@file:JvmName("FacebookKt")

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
 * Null until the first read; after that it holds the vector the getter returns.
 */
private var _facebook: ImageVector? = null

public val facebook: ImageVector
    get() {
        _facebook?.let { return it }
        return ImageVector.Builder(
            name = "Facebook",
            defaultWidth = Dp(24f),
            defaultHeight = Dp(24f),
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            addPath(
                pathData = PathBuilder().apply {
                    // Traced clockwise from the top of the curve at (14.36,2): out to x 17, down
                    // to y 5.32, then back in to the stem's right edge at x 13.491.
                    moveTo(14.36f, 2f)
                    curveToRelative(1.25f, 0f, 2.327f, 0.095f, 2.64f, 0.14f)
                    verticalLineToRelative(3.18f)
                    horizontalLineToRelative(-1.812f)
                    curveToRelative(-1.42f, 0f, -1.697f, 0.7f, -1.697f, 1.73f)
                    verticalLineTo(9.32f)
                    // The crossbar lies between y 9.32 and 12.875 and runs from x 7 to 16.881. Its
                    // right end slants in by 0.442.
                    horizontalLineToRelative(3.39f)
                    lineToRelative(-0.442f, 3.555f)
                    horizontalLineToRelative(-2.948f)
                    // The stem spans x 9.956 to 13.491 and reaches down to y 22. There is no close
                    // call, but the last curve ends at the start point, so the outline is shut.
                    verticalLineTo(22f)
                    horizontalLineTo(9.956f)
                    verticalLineToRelative(-9.124f)
                    horizontalLineTo(7f)
                    verticalLineTo(9.321f)
                    horizontalLineToRelative(2.956f)
                    verticalLineTo(6.698f)
                    curveTo(9.956f, 3.656f, 11.745f, 2f, 14.36f, 2f)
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
        }.build().also { _facebook = it }
    }
