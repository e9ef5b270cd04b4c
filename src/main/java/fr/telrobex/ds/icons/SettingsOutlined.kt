/*
 * Builds the outlined gear icon as a Compose ImageVector and caches it in a private field. The
 * first read runs the builder and stores the result, and later reads return that stored object.
 * Two filled paths are added in order: a thin ring at the centre, then a gear-shaped band. Each
 * path pairs an outer contour with an inner one under even-odd filling, so only the strip between
 * the two contours is painted, which gives the outlined look.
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
public val SettingsOutlined: ImageVector
    get() {
        // Once set, the field is never cleared here, so the builder below runs at most once per
        // non-null result, and each later call returns the same instance.
        if (_settingsOutlined != null) {
            return _settingsOutlined!!
        }
        // The viewport equals the 24dp default size, so path units map one to one onto dp when the
        // icon is drawn at that size.
        _settingsOutlined = Builder(name = "SettingsOutlined", defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f,
                autoMirror = false,).apply {
            // The first path is the centre ring. Its outer contour is an ellipse with radius 3.063
            // across and 3 down around (12, 12): it starts at (12, 9), the first curve ends at
            // (15.063, 12), and the following curves pass (12, 15) and (8.937, 12) before
            // returning to (12, 9).
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = PathFillType.EvenOdd) {
                moveTo(12.0f, 9.0f)
                curveToRelative(1.692f, 0.0f, 3.063f, 1.343f, 3.063f, 3.0f)
                // Each reflective curve takes its first control point as the mirror of the
                // previous curve's second control point, so the quarters join smoothly without
                // repeating that point.
                reflectiveCurveTo(13.692f, 15.0f, 12.0f, 15.0f)
                reflectiveCurveToRelative(-3.063f, -1.343f, -3.063f, -3.0f)
                reflectiveCurveTo(10.308f, 9.0f, 12.0f, 9.0f)
                // No close() comes before this move, and the current point is still (12, 9), so
                // the inner contour starts at (12, 10.5). That gives inner radii of 1.531 and 1.5,
                // leaving a ring about 1.5 units thick.
                moveToRelative(0.0f, 1.5f)
                curveToRelative(-0.846f, 0.0f, -1.531f, 0.672f, -1.531f, 1.5f)
                reflectiveCurveToRelative(0.685f, 1.5f, 1.531f, 1.5f)
                reflectiveCurveToRelative(1.531f, -0.672f, 1.531f, -1.5f)
                reflectiveCurveToRelative(-0.685f, -1.5f, -1.531f, -1.5f)
            }
            // The second path's outer contour repeats the filled Settings gear commands from
            // (14.042, 2.0). The inner contour below is an inset copy, and even-odd filling paints
            // only the band between them.
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = PathFillType.EvenOdd) {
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
                // The inner contour starts 0.5 below the outer top edge, and the vertical line
                // takes it to (10.469, 6.623). The inset teeth that follow have straight ends,
                // such as (5.25, 6.45) to (3.719, 9.05), where the outer teeth have arcs.
                moveTo(10.469f, 3.5f)
                verticalLineToRelative(3.123f)
                lineToRelative(-0.874f, 0.406f)
                arcToRelative(6.0f, 6.0f, 0.0f, false, false, -0.787f, 0.446f)
                lineToRelative(-0.797f, 0.538f)
                lineTo(5.25f, 6.45f)
                lineTo(3.719f, 9.05f)
                lineTo(6.48f, 10.61f)
                lineToRelative(-0.079f, 0.947f)
                arcToRelative(5.4f, 5.4f, 0.0f, false, false, 0.0f, 0.887f)
                lineToRelative(0.076f, 0.945f)
                lineToRelative(-2.76f, 1.561f)
                lineTo(5.25f, 17.55f)
                lineToRelative(2.76f, -1.56f)
                lineToRelative(0.797f, 0.537f)
                quadToRelative(0.375f, 0.254f, 0.785f, 0.444f)
                lineToRelative(0.877f, 0.406f)
                // The bottom inner edge runs 3.062 to the right and ends at x 13.531. That matches
                // the final lineTo near the top, so the inset outline is symmetric about x 12
                // (10.469 + 3.062 = 13.531).
                lineTo(10.469f, 20.5f)
                horizontalLineToRelative(3.062f)
                verticalLineToRelative(-3.123f)
                lineToRelative(0.874f, -0.406f)
                arcToRelative(6.0f, 6.0f, 0.0f, false, false, 0.787f, -0.446f)
                lineToRelative(0.797f, -0.538f)
                lineToRelative(2.761f, 1.562f)
                lineToRelative(1.531f, -2.598f)
                lineToRelative(-2.762f, -1.562f)
                lineToRelative(0.079f, -0.947f)
                arcToRelative(5.4f, 5.4f, 0.0f, false, false, 0.0f, -0.887f)
                lineToRelative(-0.076f, -0.945f)
                lineToRelative(2.76f, -1.561f)
                lineTo(18.75f, 6.45f)
                lineToRelative(-2.76f, 1.56f)
                lineToRelative(-0.798f, -0.537f)
                arcToRelative(5.6f, 5.6f, 0.0f, false, false, -0.784f, -0.444f)
                lineToRelative(-0.877f, -0.406f)
                lineTo(13.531f, 3.5f)
                // close() draws the top inner edge from (13.531, 3.5) back to the starting point
                // (10.469, 3.5).
                close()
            }
        }
        .build()
        // The field was assigned just above, so the non-null assertion holds on this path.
        return _settingsOutlined!!
    }

private var _settingsOutlined: ImageVector? = null
