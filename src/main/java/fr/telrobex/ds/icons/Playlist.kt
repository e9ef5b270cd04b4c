/*
 * Lazily builds and caches a 24 by 24 vector image of four separate filled shapes: three
 * horizontal bars with rounded ends and a small triangle at the upper left. The getter builds the
 * image on the first read and returns the stored instance after that. None of the contours
 * overlap, so the default non-zero fill paints each one whole.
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

public val Playlist: ImageVector
    get() {
        if (_playlist != null) {
            return _playlist!!
        }
        _playlist = ImageVector.Builder(name = "Playlist", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f,
                    pathFillType = DefaultFillType) {
                // Bottom bar: the right end curves out to x 21.952, a flat edge runs back to x
                // 2.73, and the rounded left end reaches x 2. The bar is 19.793 minus 18.234,
                // about 1.56, tall.
                moveTo(21.222f, 18.234f)
                curveToRelative(0.403f, 0.0f, 0.73f, 0.35f, 0.73f, 0.78f)
                reflectiveCurveToRelative(-0.327f, 0.779f, -0.73f, 0.779f)
                horizontalLineTo(2.73f)
                curveToRelative(-0.403f, 0.0f, -0.73f, -0.35f, -0.73f, -0.78f)
                reflectiveCurveToRelative(0.327f, -0.779f, 0.73f, -0.779f)
                close()
                moveTo(21.222f, 12.52f)
                curveToRelative(0.403f, 0.0f, 0.73f, 0.348f, 0.73f, 0.779f)
                curveToRelative(0.0f, 0.43f, -0.327f, 0.779f, -0.73f, 0.779f)
                horizontalLineTo(2.73f)
                curveToRelative(-0.403f, 0.0f, -0.73f, -0.349f, -0.73f, -0.78f)
                curveToRelative(0.0f, -0.43f, 0.327f, -0.779f, 0.73f, -0.779f)
                close()
                // The triangle's corners sit near (2, 4.565), (7, 6.599) and (2.592, 9.359), and
                // each corner is curved. Its right tip ends near x 7.
                moveTo(2.0f, 4.565f)
                curveToRelative(0.0f, -0.277f, 0.339f, -0.448f, 0.605f, -0.306f)
                lineTo(7.0f, 6.599f)
                curveToRelative(0.266f, 0.142f, 0.258f, 0.487f, -0.014f, 0.62f)
                lineToRelative(-4.394f, 2.14f)
                curveTo(2.325f, 9.487f, 2.0f, 9.315f, 2.0f, 9.044f)
                close()
                moveTo(21.27f, 6.286f)
                curveToRelative(0.403f, 0.0f, 0.73f, 0.349f, 0.73f, 0.78f)
                curveToRelative(0.0f, 0.43f, -0.327f, 0.779f, -0.73f, 0.779f)
                // The top bar stops at x 10.003 instead of 2.73, which leaves room for the
                // triangle to its left.
                horizontalLineTo(10.003f)
                curveToRelative(-0.403f, 0.0f, -0.73f, -0.35f, -0.73f, -0.78f)
                reflectiveCurveToRelative(0.326f, -0.779f, 0.73f, -0.779f)
                close()
            }
        }
        .build()
        return _playlist!!
    }

private var _playlist: ImageVector? = null
