/*
 * Exposes one 24 by 24 vector icon as a top-level property. The first read builds it with the
 * Compose ImageVector builder and stores it in a file-private variable, and later reads return
 * that same instance. The builder gets a single black path with no stroke, made of several
 * subpaths combined with the even-odd rule, so any area covered by two overlapping subpaths is
 * left unfilled.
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
 * Starts as null and is set only by the getter below, after the first build; nothing in this file
 * resets it.
 */
private var peopleCache: ImageVector? = null

val people: ImageVector
    get() {
        // Returning early on a cache hit means the builder below runs only while the cache is
        // still null.
        peopleCache?.let { return it }

        // The default size of 24 dp matches the 24 by 24 viewport, so one path unit is one dp at
        // default size.
        return ImageVector.Builder(
            name = "People",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            // Fill comes only from the solid black brush; stroke is null and its width is 0, so
            // the stroke settings passed here draw nothing.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                stroke = null, strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd
            ) {
                // First subpath: four curve segments from (15.333, 7.737) through (10.571,
                // 12.474), (5.81, 7.737) and (10.57, 3) back to about the start, giving a round
                // shape about 4.76 across each side of x 10.57.
                moveTo(15.333f, 7.737f)
                curveToRelative(0f, 2.616f, -2.132f, 4.737f, -4.762f, 4.737f)
                reflectiveCurveTo(5.81f, 10.353f, 5.81f, 7.737f)
                reflectiveCurveTo(7.94f, 3f, 10.57f, 3f)
                reflectiveCurveToRelative(4.762f, 2.12f, 4.762f, 4.737f)
                // Relative move from where the round shape ended: (15.332 + 1.85, 7.737 + 7.473) =
                // (17.182, 15.21), the start of the wider lower shape.
                moveToRelative(1.85f, 7.473f)
                lineToRelative(-0.245f, -0.132f)
                curveToRelative(-0.743f, -0.4f, -1.514f, -0.725f, -2.303f, -0.977f)
                arcToRelative(13.4f, 13.4f, 0f, isMoreThanHalf = false, isPositiveArc = false, -2.159f, -0.514f)
                lineToRelative(-0.034f, 0.012f)
                arcToRelative(13.57f, 13.57f, 0f, isMoreThanHalf = false, isPositiveArc = false, -8.627f, 1.633f)
                // Absolute arc, so this corner stays at (2, 18.342) even if the relative segments
                // before it are edited.
                arcTo(3.58f, 3.58f, 0f, isMoreThanHalf = false, isPositiveArc = false, 2f, 18.342f)
                verticalLineToRelative(1.71f)
                arcToRelative(0.95f, 0.95f, 0f, isMoreThanHalf = false, isPositiveArc = false, 0.952f, 0.948f)
                // The arc before this ends at y 18.342 + 1.71 + 0.948 = 21, so the bottom edge
                // runs along y 21 out to x 18.19.
                horizontalLineTo(18.19f)
                arcToRelative(0.95f, 0.95f, 0f, isMoreThanHalf = false, isPositiveArc = false, 0.953f, -0.947f)
                verticalLineToRelative(-1.574f)
                curveToRelative(0f, -1.365f, -0.752f, -2.62f, -1.96f, -3.27f)
                // A new subpath begins without close(); filling still treats each open subpath as
                // closed back to its own starting point.
                moveToRelative(-0.546f, -7.398f)
                arcToRelative(6.04f, 6.04f, 0f, isMoreThanHalf = false, isPositiveArc = true, -1.908f, 4.409f)
                arcToRelative(3.54f, 3.54f, 0f, isMoreThanHalf = false, isPositiveArc = false, 2.815f, -0.405f)
                arcToRelative(3.48f, 3.48f, 0f, isMoreThanHalf = false, isPositiveArc = false, 1.645f, -2.957f)
                arcToRelative(3.5f, 3.5f, 0f, isMoreThanHalf = false, isPositiveArc = false, -3.054f, -3.461f)
                curveToRelative(0.323f, 0.74f, 0.502f, 1.556f, 0.502f, 2.414f)
                moveToRelative(1.136f, 5.495f)
                arcToRelative(10f, 10f, 0f, isMoreThanHalf = false, isPositiveArc = false, -1.782f, -0.224f)
                quadToRelative(0.751f, 0.303f, 1.474f, 0.69f)
                lineToRelative(0.242f, 0.13f)
                arcToRelative(5.07f, 5.07f, 0f, isMoreThanHalf = false, isPositiveArc = true, 2.677f, 4.462f)
                verticalLineToRelative(0.267f)
                horizontalLineToRelative(0.664f)
                arcToRelative(0.95f, 0.95f, 0f, isMoreThanHalf = false, isPositiveArc = false, 0.952f, -0.948f)
                verticalLineToRelative(-0.91f)
                curveToRelative(0f, -1.006f, -0.555f, -1.93f, -1.445f, -2.409f)
                lineToRelative(-0.182f, -0.097f)
                // This last subpath also stops short of its start, and the fill closes it
                // implicitly.
                arcToRelative(10f, 10f, 0f, isMoreThanHalf = false, isPositiveArc = false, -2.6f, -0.96f)
            }
        }
            .build()
            .also { peopleCache = it }
    }
