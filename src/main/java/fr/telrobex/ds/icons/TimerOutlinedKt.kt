/*
 * Builds a 24 by 24 dp vector drawing on the first read and keeps it in a file-private field for
 * later reads. Three paths are painted in order. The first is a solid L shape with the default
 * fill type. The second is even-odd: a disc with a knob, plus a 6.906-radius circle inside it that
 * turns the disc into a ring. The third is a rounded bar above the ring. The L shape sits inside
 * the ring's hole, so the ring painted after it does not cover it.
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

private var timerOutlinedCache: ImageVector? = null

private fun preview() {}

/**
 * Icône `timerOutlined`.
 */
public val TimerOutlined: ImageVector
    get() {
        if (timerOutlinedCache != null) return timerOutlinedCache!!
        timerOutlinedCache = ImageVector.Builder(name = "TimerOutlined", defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f,
                    pathFillType = DefaultFillType) {
                // The L shape runs from (11.734, 8.842) down to y 13.579, right to x 14.921 and
                // round to (14.922, 15.159). It then goes back to x 11.734 and up via
                // verticalLineTo to y 9.631.
                moveTo(11.734f, 8.842f)
                curveToRelative(0.44f, 0.0f, 0.797f, 0.354f, 0.797f, 0.79f)
                verticalLineToRelative(3.947f)
                horizontalLineToRelative(2.39f)
                curveToRelative(0.44f, 0.0f, 0.798f, 0.353f, 0.798f, 0.79f)
                curveToRelative(0.0f, 0.435f, -0.357f, 0.79f, -0.797f, 0.79f)
                horizontalLineToRelative(-3.188f)
                arcToRelative(0.794f, 0.794f, 0.0f, false, true, -0.796f, -0.79f)
                verticalLineTo(9.631f)
                curveToRelative(0.0f, -0.436f, 0.356f, -0.79f, 0.796f, -0.79f)
            }
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f,
                    pathFillType = PathFillType.EvenOdd) {
                // This is the same knob and disc outline as the filled variant, with radius 8.5
                // about (12, 13.58).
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
                // The circle centred at (12, 13.579) spans y 6.737 to 20.421 and x 5.094 to
                // 18.906. Under even-odd it is covered twice, so it is left unfilled and only a
                // rim about 1.6 wide remains.
                moveTo(12.0f, 6.737f)
                curveToRelative(-3.814f, 0.0f, -6.906f, 3.063f, -6.906f, 6.842f)
                reflectiveCurveTo(8.186f, 20.421f, 12.0f, 20.421f)
                reflectiveCurveToRelative(6.906f, -3.063f, 6.906f, -6.842f)
                reflectiveCurveTo(15.814f, 6.737f, 12.0f, 6.737f)
            }
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f,
                    pathFillType = DefaultFillType) {
                // The bar spans x 7.75 to 16.25 and y 2 to 3.58 with rounded ends.
                moveTo(15.453f, 2.0f)
                curveToRelative(0.44f, 0.0f, 0.797f, 0.353f, 0.797f, 0.79f)
                curveToRelative(0.0f, 0.435f, -0.357f, 0.79f, -0.797f, 0.79f)
                horizontalLineTo(8.547f)
                arcToRelative(0.794f, 0.794f, 0.0f, false, true, -0.797f, -0.79f)
                curveToRelative(0.0f, -0.437f, 0.357f, -0.79f, 0.797f, -0.79f)
                close()
            }
        }.build()
        return timerOutlinedCache!!
    }
