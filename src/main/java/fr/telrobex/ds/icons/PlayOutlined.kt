/*
 * Lazily builds and caches a 24 by 24 vector image: a rounded right-pointing triangle with a
 * smaller triangle removed from inside it by the even-odd fill rule. The getter builds the image
 * on the first read and returns the stored instance after that.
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

public val PlayOutlined: ImageVector
    get() {
        if (_playOutlined != null) {
            return _playOutlined!!
        }
        _playOutlined = ImageVector.Builder(name = "PlayOutlined", defaultWidth = 24.0.dp, defaultHeight =
                24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f,
                    pathFillType = PathFillType.EvenOdd) {
                moveTo(6.0f, 5.43f)
                curveToRelative(0.0f, -1.114f, 1.18f, -1.791f, 2.1f, -1.227f)
                lineToRelative(11.222f, 6.865f)
                curveToRelative(0.925f, 0.566f, 0.898f, 1.951f, -0.047f, 2.48f)
                lineToRelative(-11.22f, 6.277f)
                curveTo(7.134f, 20.34f, 6.0f, 19.659f, 6.0f, 18.57f)
                close()
                // The second contour runs from (7.944, 17.6) to (17.278, 12.4) to (7.944, 6.4) and
                // closes back. It lies inside the outer contour, so even-odd leaves it empty.
                moveTo(7.944f, 17.6f)
                lineToRelative(9.334f, -5.2f)
                lineToRelative(-9.334f, -6.0f)
                close()
            }
        }
        .build()
        return _playOutlined!!
    }

private var _playOutlined: ImageVector? = null
