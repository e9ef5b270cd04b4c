/*
 * Lazily builds and caches a 24 by 24 vector image with a single closed contour: a right-pointing
 * triangle with rounded corners, spanning x 6 to about 19.3. The getter builds the image on the
 * first read and returns the stored instance after that.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val Play: ImageVector
    get() {
        if (_play != null) {
            return _play!!
        }
        _play = ImageVector.Builder(name = "Play", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp, viewportWidth
                = 24.0f, viewportHeight = 24.0f).apply {
            // There is one contour and no hole, so the default non-zero fill paints the whole
            // triangle.
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f,
                    pathFillType = DefaultFillType) {
                moveTo(6.0f, 5.43f)
                curveToRelative(0.0f, -1.114f, 1.18f, -1.791f, 2.1f, -1.227f)
                lineToRelative(11.222f, 6.865f)
                curveToRelative(0.925f, 0.566f, 0.898f, 1.951f, -0.047f, 2.48f)
                lineToRelative(-11.22f, 6.277f)
                curveTo(7.134f, 20.34f, 6.0f, 19.659f, 6.0f, 18.57f)
                // Closing the path draws the straight left edge from (6, 18.57) back up to (6,
                // 5.43).
                close()
            }
        }
        .build()
        return _play!!
    }

private var _play: ImageVector? = null
