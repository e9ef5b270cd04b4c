/*
 * Builds a filled gear icon as a Compose ImageVector and keeps it in a private top-level field, so
 * the path data is turned into a vector only on the first read. The getter returns the stored
 * instance when it exists. Otherwise it runs the builder, stores the result and then returns it.
 * The single path holds two contours: the toothed outer rim and a round centre. Even-odd filling
 * turns that centre into an unpainted hole.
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

@Suppress("ObjectPropertyName")
public val Settings: ImageVector
    get() {
        // Nothing in this code sets the field back to null, so once it is filled every later read
        // returns this same ImageVector object and nothing is rebuilt.
        if (_settings != null) {
            return _settings!!
        }
        // The 24 by 24 viewport matches the 24dp default size, so one path unit is one dp at
        // default size, and the drawing scales evenly if the icon is sized differently.
        _settings = Builder(name = "Settings", defaultWidth = 24.0.dp, defaultHeight =
                24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f, autoMirror = false,).apply {
            // EvenOdd is what makes the centre a hole: the inner circle lies inside the rim
            // contour, so points there cross two boundaries and stay unfilled whatever direction
            // the circle is traced in.
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = PathFillType.EvenOdd) {
                // Relative commands add to the current point: this curve ends at (15.062, 3.0),
                // and the vertical line below then reaches y 5.675.
                moveTo(14.042f, 2.0f)
                curveToRelative(0.564f, 0.0f, 1.02f, 0.448f, 1.02f, 1.0f)
                verticalLineToRelative(2.675f)
                quadToRelative(0.522f, 0.24f, 1.0f, 0.563f)
                lineToRelative(2.365f, -1.336f)
                arcToRelative(1.033f, 1.033f, 0.0f, false, true, 1.394f, 0.366f)
                lineToRelative(2.042f, 3.464f)
                arcToRelative(0.99f, 0.99f, 0.0f, false, true, -0.374f, 1.366f)
                lineToRelative(-2.364f, 1.337f)
                quadToRelative(0.045f, 0.567f, -0.001f, 1.13f)
                lineToRelative(2.365f, 1.337f)
                arcToRelative(0.99f, 0.99f, 0.0f, false, true, 0.374f, 1.366f)
                lineToRelative(-2.042f, 3.464f)
                arcToRelative(1.033f, 1.033f, 0.0f, false, true, -1.394f, 0.366f)
                lineTo(16.06f, 17.76f)
                arcToRelative(7.0f, 7.0f, 0.0f, false, true, -0.998f, 0.564f)
                lineTo(15.062f, 21.0f)
                curveToRelative(0.0f, 0.552f, -0.457f, 1.0f, -1.021f, 1.0f)
                lineTo(9.958f, 22.0f)
                arcToRelative(1.01f, 1.01f, 0.0f, false, true, -1.021f, -1.0f)
                verticalLineToRelative(-2.675f)
                arcToRelative(7.0f, 7.0f, 0.0f, false, true, -1.0f, -0.563f)
                lineToRelative(-2.364f, 1.336f)
                arcToRelative(1.033f, 1.033f, 0.0f, false, true, -1.394f, -0.366f)
                lineToRelative(-2.042f, -3.464f)
                arcToRelative(0.99f, 0.99f, 0.0f, false, true, 0.374f, -1.366f)
                lineToRelative(2.364f, -1.337f)
                quadToRelative(-0.046f, -0.567f, 0.0f, -1.13f)
                lineToRelative(-2.364f, -1.337f)
                arcToRelative(0.99f, 0.99f, 0.0f, false, true, -0.374f, -1.366f)
                lineToRelative(2.042f, -3.464f)
                arcToRelative(1.033f, 1.033f, 0.0f, false, true, 1.394f, -0.366f)
                lineTo(7.938f, 6.24f)
                arcToRelative(7.0f, 7.0f, 0.0f, false, true, 0.999f, -0.564f)
                lineTo(8.937f, 3.0f)
                curveToRelative(0.0f, -0.552f, 0.457f, -1.0f, 1.021f, -1.0f)
                close()
                // The second contour is a circle of radius about 3 around (12, 12), made of four
                // cubic curves that pass through (10.469, 9.402), (9.348, 13.5) and (13.531,
                // 14.598) and end back at (14.652, 10.5).
                moveTo(14.652f, 10.5f)
                curveToRelative(-0.845f, -1.435f, -2.718f, -1.926f, -4.183f, -1.098f)
                curveToRelative(-1.465f, 0.829f, -1.967f, 2.663f, -1.121f, 4.098f)
                curveToRelative(0.845f, 1.435f, 2.718f, 1.926f, 4.183f, 1.098f)
                curveToRelative(1.465f, -0.829f, 1.967f, -2.663f, 1.121f, -4.098f)
            }
        }
        .build()
        // At this point the field was just assigned above, so the non-null assertion holds on this
        // path.
        return _settings!!
    }

private var _settings: ImageVector? = null
