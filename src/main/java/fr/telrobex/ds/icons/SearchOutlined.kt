/*
 * Builds the outlined search icon lazily. The first read of searchOutlined assembles one even-odd
 * path in a 24 by 24 viewport, stores it in this file's private cache and returns it, and later
 * reads reuse it. The path is the same ring-and-handle outline as the second path of the search
 * icon, without the inner disc.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var cachedVector: ImageVector? = null

/**
 * Search icon.
 */
public val searchOutlined: ImageVector
    get() {
        if (cachedVector != null) return cachedVector!!
        return ImageVector.Builder(
            name = "SearchOutlined",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd
            ) {
                // An arc runs from the top of a radius-8 circle centred at (10, 10) to (16.162,
                // 15.1). There the 1.5-wide handle leaves the ring and returns, and a large arc
                // then closes the outer edge.
                moveTo(10.0f, 2.0f)
                arcToRelative(8.0f, 8.0f, 0.0f, false, isPositiveArc = true, 6.162f, 13.1f)
                lineToRelative(5.618f, 5.619f)
                arcToRelative(0.75f, 0.75f, 0.0f, false, isPositiveArc = true, -1.06f, 1.06f)
                lineToRelative(-5.618f, -5.618f)
                arcTo(8.0f, 8.0f, 0.0f, isMoreThanHalf = true, isPositiveArc = true, 10.0f, 2.0f)
                // The radius-6.5 circle starting 1.5 units lower is a hole under even-odd fill,
                // which leaves a ring 1.5 units thick.
                moveToRelative(0.0f, 1.5f)
                arcToRelative(6.5f, 6.5f, 0.0f, isMoreThanHalf = true, isPositiveArc = false, 0.0f, 13.0f)
                arcToRelative(6.5f, 6.5f, 0.0f, false, isPositiveArc = false, 0.0f, -13.0f)
            }
        }.build().also { cachedVector = it }
    }

private fun doNothing() {}
