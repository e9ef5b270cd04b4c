/*
 * Creates a 24×24 glyph as a lazily built, cached ImageVector. The first getter call builds two
 * black even-odd paths and stores them in the private _downloaded100Percent field, and later calls
 * return that stored object. The second path paints a rounded frame. The first path, drawn before
 * it, paints a solid block with a tick-shaped hole, and that block sits inside the frame's
 * opening.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val Downloaded100Percent: ImageVector
    get() {
        if (_downloaded100Percent != null) {
            return _downloaded100Percent!!
        }
        _downloaded100Percent = Builder(name = "Downloaded100Percent", defaultWidth =
                24.0.dp, defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight =
                24.0f).apply {
            path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth =
                    0.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter =
                    4.0f, pathFillType = PathFillType.EvenOdd) {
                // The block spans x 8.5 to 15.5 and y 6.5 to 17.5, which is 1.5 units inside each
                // side of the frame's opening (x 7 to 17, y 5 to 19).
                moveTo(15.5f, 6.5f)
                verticalLineToRelative(11.0f)
                horizontalLineToRelative(-7.0f)
                verticalLineToRelative(-11.0f)
                close()
                // This six-point polygon lies inside the block, so the even-odd rule cuts it out
                // as a hole. Its two arms meet at the low point (11.105, 14.174).
                moveTo(11.105f, 12.908f)
                lineTo(9.633f, 11.435f)
                lineTo(9.0f, 12.068f)
                lineTo(11.105f, 14.174f)
                lineTo(15.0f, 10.279f)
                lineToRelative(-0.633f, -0.633f)
                close()
            }
            // This is a separate path, so its even-odd rule applies only to its own two contours
            // and does not cancel the block above. The block lies inside this path's hole, so both
            // shapes stay visible.
            path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth =
                    0.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter =
                    4.0f, pathFillType = PathFillType.EvenOdd) {
                // This outer rounded rectangle spans x 5 to 19 and y 2 to 22, and the four arcs
                // give it a corner radius of 1.5.
                moveTo(17.5f, 2.0f)
                arcTo(1.5f, 1.5f, 0.0f, false, true, 19.0f, 3.5f)
                verticalLineToRelative(17.0f)
                arcToRelative(1.5f, 1.5f, 0.0f, false, true, -1.5f, 1.5f)
                horizontalLineToRelative(-11.0f)
                arcTo(1.5f, 1.5f, 0.0f, false, true, 5.0f, 20.5f)
                verticalLineToRelative(-17.0f)
                arcTo(1.5f, 1.5f, 0.0f, false, true, 6.5f, 2.0f)
                close()
                // The inner rectangle, x 7 to 17 and y 5 to 19, becomes the hole. That leaves
                // frame sides 2 units thick and a top and bottom 3 units thick.
                moveTo(7.0f, 19.0f)
                horizontalLineToRelative(10.0f)
                verticalLineTo(5.0f)
                horizontalLineTo(7.0f)
                close()
            }
        }.build()
        return _downloaded100Percent!!
    }

/**
 * This cache is null until the getter first builds the vector, and it is never cleared afterward
 * within this file.
 */
private var _downloaded100Percent: ImageVector? = null
