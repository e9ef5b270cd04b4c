/*
 * Builds the outlined clock glyph once, on the first read of ClockOutlined, caches it
 * file-privately and returns that instance on every later read. Two paths share one 24 by 24
 * viewport: the hands with the default fill rule, and a ring whose even-odd rule turns the inner
 * circle into a hole. Because the hands are a path of their own, the ring's even-odd rule does not
 * cut them out.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Null until the first read; set once and kept.
 */
private var cachedClockOutlined: ImageVector? = null

public val ClockOutlined: ImageVector
    get() {
        if (cachedClockOutlined != null) return cachedClockOutlined!!
        cachedClockOutlined = Builder(name = "ClockOutlined", defaultWidth = 24.0.dp, defaultHeight
                = 24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color.Black), fillAlpha = 1.0f, stroke = null, strokeAlpha =
                    1.0f, strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin =
                    DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                // Hands outline: from (11.75,13.5) round to (11,12.75), up to (11,8.25), over the
                // top cap to (12.5,8.25), down to (12.5,12), right to (14.75,12), then round back
                // to the start.
                moveTo(11.75f, 13.5f)
                arcToRelative(0.75f, 0.75f, 0.0f, isMoreThanHalf = false, isPositiveArc = true,
                        -0.75f, -0.75f)
                verticalLineToRelative(-4.5f)
                arcToRelative(0.75f, 0.75f, 0.0f, isMoreThanHalf = false, isPositiveArc = true,
                        1.5f, 0.0f)
                verticalLineTo(12.0f)
                horizontalLineToRelative(2.25f)
                arcToRelative(0.75f, 0.75f, 0.0f, isMoreThanHalf = false, isPositiveArc = true,
                        0.0f, 1.5f)
                close()
            }
            path(fill = SolidColor(Color.Black), fillAlpha = 1.0f, stroke = null, strokeAlpha =
                    1.0f, strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin =
                    DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType = PathFillType.EvenOdd) {
                moveTo(12.0f, 20.0f)
                // Two radius-8 arcs from (12,20) to (12,4) and back make the outer circle of the
                // ring.
                arcToRelative(8.0f, 8.0f, 0.0f, isMoreThanHalf = true, isPositiveArc = false,
                        0.0f, -16.0f)
                arcToRelative(8.0f, 8.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = false,
                        0.0f, 16.0f)
                // From (12,20) this moves to (18.5,12); the radius-6.5 circle drawn from there
                // lies inside the outer one, so EvenOdd leaves a ring 1.5 wide.
                moveToRelative(6.5f, -8.0f)
                arcToRelative(6.5f, 6.5f, 0.0f, isMoreThanHalf = true, isPositiveArc = true,
                        -13.0f, 0.0f)
                arcToRelative(6.5f, 6.5f, 0.0f, isMoreThanHalf = false, isPositiveArc = true,
                        13.0f, 0.0f)
            }
        }
        .build()
        return cachedClockOutlined!!
    }
