/*
 * Lazily builds and caches a 24 by 24 vector image from two separate even-odd paths: a ring and a
 * hollow triangle inside it. The getter builds both paths on the first read and returns the stored
 * instance after that. The fill rule is applied per path, so each hole is cut only from its own
 * shape.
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

public val PlayCircleOutlined: ImageVector
    get() {
        if (_playCircleOutlined != null) {
            return _playCircleOutlined!!
        }
        _playCircleOutlined = ImageVector.Builder(name = "PlayCircleOutlined", defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f,
                    pathFillType = PathFillType.EvenOdd) {
                // The outer rounded triangle reaches (16.532, 11.395) and (16.532, 12.605) at its
                // right tip, then (8.977, 15.721). Its final curve returns to (9.324, 7.676).
                moveTo(9.324f, 7.676f)
                arcToRelative(0.7f, 0.7f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.697f, -0.003f)
                lineToRelative(6.511f, 3.722f)
                arcToRelative(0.698f, 0.698f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.0f, 1.21f)
                lineToRelative(-6.511f, 3.722f)
                arcToRelative(0.698f, 0.698f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -1.044f, -0.606f)
                verticalLineTo(8.279f)
                curveToRelative(0.0f, -0.248f, 0.132f, -0.478f, 0.347f, -0.603f)
                // No close() comes first, so this move is measured from (9.324, 7.676) and lands
                // on (10.372, 14.519). That point starts the inner triangle, which even-odd leaves
                // empty.
                moveToRelative(1.048f, 6.843f)
                lineTo(14.78f, 12.0f)
                lineToRelative(-4.407f, -2.52f)
                close()
            }
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f,
                    pathFillType = PathFillType.EvenOdd) {
                moveTo(12.0f, 2.0f)
                curveToRelative(5.523f, 0.0f, 10.0f, 4.477f, 10.0f, 10.0f)
                reflectiveCurveToRelative(-4.477f, 10.0f, -10.0f, 10.0f)
                reflectiveCurveTo(2.0f, 17.523f, 2.0f, 12.0f)
                reflectiveCurveTo(6.477f, 2.0f, 12.0f, 2.0f)
                // This moves down 1.396 to (12, 3.396). The two arcs of radius 8.604 go to (12,
                // 20.605) and back, forming an inner circle that even-odd leaves unpainted. What
                // remains is a ring 1.396 wide.
                moveToRelative(0.0f, 1.396f)
                arcToRelative(8.604f, 8.604f, 0.0f, isMoreThanHalf = true, isPositiveArc = false, 0.0f, 17.209f)
                arcToRelative(8.604f, 8.604f, 0.0f, isMoreThanHalf = true, isPositiveArc = false, 0.0f, -17.21f)
            }
        }
        .build()
        return _playCircleOutlined!!
    }

private var _playCircleOutlined: ImageVector? = null
