/*
 * Lazily builds and caches a 24 by 24 vector image: a filled disk with a triangle cut out of it.
 * One path carries both contours. The even-odd fill rule leaves the triangle unpainted because it
 * lies inside the circle.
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

public val PlayCircle: ImageVector
    get() {
        if (_playCircle != null) {
            return _playCircle!!
        }
        _playCircle = ImageVector.Builder(name = "PlayCircle", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f,
                    pathFillType = PathFillType.EvenOdd) {
                moveTo(12.0f, 2.0f)
                // Four smooth segments trace a circle of radius 10 around (12, 12). The first runs
                // from (12, 2) to (22, 12). Each reflective curve then mirrors the previous
                // control point to reach (12, 22), (2, 12) and back to (12, 2).
                curveToRelative(5.523f, 0.0f, 10.0f, 4.477f, 10.0f, 10.0f)
                reflectiveCurveToRelative(-4.477f, 10.0f, -10.0f, 10.0f)
                reflectiveCurveTo(2.0f, 17.523f, 2.0f, 12.0f)
                reflectiveCurveTo(6.477f, 2.0f, 12.0f, 2.0f)
                // Traced corners: an arc to (8.75, 8), down to (8.75, 16), an arc to (9.872,
                // 16.651), a line to (16.872, 12.651), an arc to (16.872, 11.349), then a close
                // back to this point.
                moveTo(9.872f, 7.349f)
                arcTo(0.75f, 0.75f, 0.0f, isMoreThanHalf = false, isPositiveArc = false, 8.75f, 8.0f)
                verticalLineToRelative(8.0f)
                arcToRelative(0.75f, 0.75f, 0.0f, isMoreThanHalf = false, isPositiveArc = false, 1.122f, 0.651f)
                lineToRelative(7.0f, -4.0f)
                arcToRelative(0.75f, 0.75f, 0.0f, isMoreThanHalf = false, isPositiveArc = false, 0.0f, -1.302f)
                close()
            }
        }
        .build()
        return _playCircle!!
    }

private var _playCircle: ImageVector? = null
