/*
 * Builds a 24 by 24 dp vector drawing on the first read and returns the stored instance
 * afterwards. The first path is even-odd. It holds a disc of radius 8.5 centred near (12, 13.58)
 * with a knob at its upper right, plus an L-shaped subpath inside the disc that the fill rule cuts
 * out as a hole. A second path with the default fill type adds a separate rounded bar above the
 * disc.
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

private var timerCache: ImageVector? = null

private fun preview() {}

/**
 * Icône `timer`.
 */
public val Timer: ImageVector
    get() {
        if (timerCache != null) return timerCache!!
        timerCache = ImageVector.Builder(name = "Timer", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f,
                    pathFillType = PathFillType.EvenOdd) {
                // The knob goes from (17.785, 5.254) across to (18.912, 5.254), curves down to
                // (18.912, 6.37) and steps to (17.825, 7.446). From there the 8.36-radius arc
                // joins the disc at (20.5, 13.58).
                moveTo(17.785f, 5.254f)
                arcToRelative(0.8f, 0.8f, 0.0f, false, true, 1.127f, 0.0f)
                curveToRelative(0.311f, 0.308f, 0.311f, 0.808f, 0.0f, 1.116f)
                lineToRelative(-1.087f, 1.076f)
                arcTo(8.36f, 8.36f, 0.0f, false, true, 20.5f, 13.58f)
                curveTo(20.5f, 18.23f, 16.694f, 22.0f, 12.0f, 22.0f)
                reflectiveCurveToRelative(-8.5f, -3.77f, -8.5f, -8.42f)
                curveToRelative(0.0f, -4.652f, 3.806f, -8.422f, 8.5f, -8.422f)
                curveToRelative(1.677f, 0.0f, 3.24f, 0.481f, 4.558f, 1.312f)
                close()
                // The hole covers x 10.938 to 15.719 and y 8.842 to 15.158. Its final arc ends at
                // (11.734, 8.842), so the last line of the path meets the start.
                moveTo(11.735f, 8.842f)
                arcToRelative(0.794f, 0.794f, 0.0f, false, false, -0.797f, 0.79f)
                verticalLineToRelative(4.736f)
                curveToRelative(0.0f, 0.436f, 0.356f, 0.79f, 0.796f, 0.79f)
                horizontalLineToRelative(3.188f)
                curveToRelative(0.44f, 0.0f, 0.797f, -0.354f, 0.797f, -0.79f)
                arcToRelative(0.793f, 0.793f, 0.0f, false, false, -0.797f, -0.789f)
                horizontalLineToRelative(-2.39f)
                lineTo(12.532f, 9.632f)
                arcToRelative(0.794f, 0.794f, 0.0f, false, false, -0.798f, -0.79f)
            }
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f,
                    pathFillType = DefaultFillType) {
                // The bar spans x 7.75 to 16.25 and y 2 to 3.58, and the arcs of radius about 0.79
                // round its ends.
                moveTo(15.453f, 2.0f)
                curveToRelative(0.44f, 0.0f, 0.797f, 0.353f, 0.797f, 0.79f)
                curveToRelative(0.0f, 0.435f, -0.357f, 0.79f, -0.797f, 0.79f)
                horizontalLineTo(8.547f)
                arcToRelative(0.794f, 0.794f, 0.0f, false, true, -0.797f, -0.79f)
                curveToRelative(0.0f, -0.437f, 0.357f, -0.79f, 0.797f, -0.79f)
                close()
            }
        }.build()
        return timerCache!!
    }
