/*
 * Exposes a 24 by 24 dp filled calendar icon as a Compose ImageVector. The getter builds it on
 * first read and keeps it in a private top-level variable, so later reads return the same
 * instance. The icon is two black paths: an even-odd body whose two rounded-line contours become
 * holes, and a tabbed header above it, with a 1.5-unit gap (y 10 to 11.5) between them.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.EvenOdd
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val Calendar: ImageVector
    get() {
        // cachedCalendar is a mutable property, so Kotlin can't smart-cast it after the null
        // check; the !! reads it as non-null, which the check has just proved.
        if (cachedCalendar != null) {
            return cachedCalendar!!
        }
        cachedCalendar = Builder(name = "Calendar", defaultWidth = 24.0.dp, defaultHeight =
                24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 1.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = EvenOdd) {
                // Body outline: from (22, 19) the 1-radius arcs round only the bottom corners. The
                // left edge then rises 7.5 to y 11.5, and the top runs 20 across back to x 22,
                // giving a box x 2..22, y 11.5..20 with square top corners.
                moveTo(22.0f, 19.0f)
                arcToRelative(1.0f, 1.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -1.0f, 1.0f)
                horizontalLineTo(3.0f)
                arcToRelative(1.0f, 1.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -1.0f, -1.0f)
                verticalLineToRelative(-7.5f)
                horizontalLineToRelative(20.0f)
                close()
                // The pills, 8 and 4 units long and 1.5 tall (y 15.75..17.25 and 13..14.5), lie
                // inside the body, so the even-odd rule leaves them unfilled.
                moveTo(6.0f, 15.75f)
                arcToRelative(0.75f, 0.75f, 0.0f, isMoreThanHalf = false, isPositiveArc = false, 0.0f, 1.5f)
                horizontalLineToRelative(8.0f)
                arcToRelative(0.75f, 0.75f, 0.0f, isMoreThanHalf = false, isPositiveArc = false, 0.0f, -1.5f)
                close()
                moveTo(6.0f, 13.0f)
                arcToRelative(0.75f, 0.75f, 0.0f, isMoreThanHalf = false, isPositiveArc = false, 0.0f, 1.5f)
                horizontalLineToRelative(4.0f)
                arcToRelative(0.75f, 0.75f, 0.0f, isMoreThanHalf = false, isPositiveArc = false, 0.0f, -1.5f)
                close()
            }
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 1.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                // Header: tabs at x 6..7.5 and 16.5..18 rise from y 5.5 to 4 with 0.75-radius
                // tops, and the band spans x 2..22, y 5.5..10. The last arc lands on the start
                // point (17.25, 4) without close(); a fill treats the open contour as closed.
                moveTo(17.25f, 4.0f)
                arcToRelative(0.75f, 0.75f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.75f, 0.75f)
                verticalLineToRelative(0.75f)
                horizontalLineToRelative(3.0f)
                arcToRelative(1.0f, 1.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 1.0f, 1.0f)
                verticalLineTo(10.0f)
                horizontalLineTo(2.0f)
                verticalLineTo(6.5f)
                arcToRelative(1.0f, 1.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 1.0f, -1.0f)
                horizontalLineToRelative(3.0f)
                verticalLineToRelative(-0.75f)
                arcToRelative(0.75f, 0.75f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 1.5f,
                        0.0f)
                verticalLineToRelative(0.75f)
                horizontalLineToRelative(9.0f)
                verticalLineToRelative(-0.75f)
                arcToRelative(0.75f, 0.75f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.75f, -0.75f)
            }
        }
        .build()
        return cachedCalendar!!
    }

private var cachedCalendar: ImageVector? = null
