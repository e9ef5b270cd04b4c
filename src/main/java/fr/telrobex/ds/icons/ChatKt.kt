/*
 * Supplies a cached 24-unit speech-bubble icon with two text lines cut out of a solid bubble. The
 * getter builds the single even-odd path on first read, keeps it in the private field and returns
 * that same object afterwards.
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

/**
 * Null until the first read of the getter.
 */
private var _Chat: ImageVector? = null

val Chat: ImageVector
    get() {
        if (_Chat != null) {
            return _Chat!!
        }
        _Chat = ImageVector.Builder(
            name = "Chat",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd
            ) {
                // Bubble outline: a rounded body from x 2 to 22 with a tail. The tail dips to
                // about y 21.95 near x 12, climbs back to y 19.38, and the outline then curves
                // home to (12, 2).
                moveTo(12.0f, 2.0f)
                curveToRelative(5.503f, 0.0f, 10.0f, 3.87f, 10.0f, 8.697f)
                curveToRelative(0.0f, 3.096f, -1.862f, 5.86f, -4.93f, 8.27f)
                // These arcs have radii of 24 and 25 over chords under 4 units, so they bend only
                // slightly into the tail.
                arcToRelative(25.0f, 25.0f, 0.0f, false, true, -3.31f, 2.182f)
                arcToRelative(24.0f, 24.0f, 0.0f, false, true, -1.4f, 0.717f)
                lineToRelative(-0.085f, 0.038f)
                lineToRelative(-0.022f, 0.01f)
                lineToRelative(-0.007f, 0.003f)
                lineToRelative(-0.083f, 0.036f)
                arcToRelative(0.556f, 0.556f, 0.0f, false, true, -0.775f, -0.517f)
                verticalLineToRelative(-2.057f)
                curveTo(6.168f, 19.105f, 2.0f, 15.344f, 2.0f, 10.697f)
                curveTo(2.0f, 5.87f, 6.497f, 2.0f, 12.0f, 2.0f)
                // Relative to the outline's end point (12, 2), this move lands at (11.723,
                // 12.147), the top-left of the shorter line.
                moveToRelative(-0.277f, 10.147f)
                // Each arc of radius 0.84 spans a chord of about 1.19, which makes it a quarter
                // circle, so two of them form a round cap. The closed bar sits inside the bubble,
                // so even-odd fill turns it into a hole.
                arcToRelative(0.84f, 0.84f, 0.0f, false, false, -0.834f, 0.845f)
                arcToRelative(0.84f, 0.84f, 0.0f, false, false, 0.834f, 0.845f)
                horizontalLineToRelative(5.0f)
                arcToRelative(0.84f, 0.84f, 0.0f, false, false, 0.833f, -0.845f)
                arcToRelative(0.84f, 0.84f, 0.0f, false, false, -0.833f, -0.846f)
                close()
                // The longer line runs from about x 6.44 to 17.56 and y 8.764 to 10.455, and is
                // also cut out.
                moveTo(7.277f, 8.764f)
                arcToRelative(0.84f, 0.84f, 0.0f, false, false, -0.833f, 0.845f)
                arcToRelative(0.84f, 0.84f, 0.0f, false, false, 0.833f, 0.846f)
                horizontalLineToRelative(9.446f)
                arcToRelative(0.84f, 0.84f, 0.0f, false, false, 0.833f, -0.846f)
                arcToRelative(0.84f, 0.84f, 0.0f, false, false, -0.833f, -0.845f)
                close()
            }
        }.build()
        return _Chat!!
    }
