/*
 * Builds a 24 by 24 vector icon from four black filled paths and caches it in a file-private
 * nullable field, so the path data is turned into an ImageVector only on the first read of the
 * getter. On a miss, the getter runs the Builder, stores the result and returns it. The first path
 * uses EvenOdd fill to cut an inner outline out of an outer one. The other three paths are
 * crescent bands filled with NonZero, and each bends around the line y ≈ 11.76.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.EvenOdd
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val VolumeUpOutlined: ImageVector
    get() {
        // The field is a mutable top-level property, so Kotlin won't smart-cast it after the null
        // check; that is why `!!` is needed here and on the final return.
        if (_volumeUpOutlined != null) {
            return _volumeUpOutlined!!
        }
        // The default size equals the viewport, so one path unit is one dp at default size; drawn
        // at 48dp, the point x = 12 lands at 24dp.
        _volumeUpOutlined = Builder(name = "VolumeUpOutlined", defaultWidth =
                24.0.dp, defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight =
                24.0f).apply {
            // EvenOdd turns the second subpath, which lies inside the first, into a hole. The
            // outer right edge is at x 11.523 and the inner one at 10.095, and the left edges are
            // at 2.0 and 3.429, which leaves walls about 1.43 thick.
            path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = EvenOdd) {
                moveTo(10.77f, 4.945f)
                arcToRelative(0.476f, 0.476f, 0.0f, false, true, 0.753f, 0.387f)
                verticalLineToRelative(13.335f)
                arcToRelative(0.476f, 0.476f, 0.0f, false, true, -0.752f, 0.388f)
                lineToRelative(-4.852f, -3.462f)
                arcToRelative(0.48f, 0.48f, 0.0f, false, false, -0.276f, -0.089f)
                horizontalLineToRelative(-2.69f)
                // arcTo, verticalLineTo and horizontalLineTo take absolute coordinates, while the
                // Relative calls add to the current point. Changing a relative step therefore
                // shifts every later relative point in the subpath but not these absolute ones.
                arcTo(0.95f, 0.95f, 0.0f, false, true, 2.0f, 14.552f)
                verticalLineTo(9.45f)
                curveToRelative(0.0f, -0.526f, 0.426f, -0.953f, 0.952f, -0.953f)
                horizontalLineToRelative(2.69f)
                curveToRelative(0.1f, 0.0f, 0.196f, -0.03f, 0.277f, -0.088f)
                close()
                moveTo(6.749f, 9.57f)
                curveToRelative(-0.323f, 0.23f, -0.709f, 0.354f, -1.105f, 0.354f)
                horizontalLineTo(3.429f)
                verticalLineToRelative(4.152f)
                horizontalLineToRelative(2.214f)
                curveToRelative(0.396f, 0.0f, 0.782f, 0.124f, 1.105f, 0.354f)
                lineToRelative(3.347f, 2.388f)
                verticalLineTo(7.182f)
                close()
            }
            path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                moveTo(16.642f, 5.341f)
                curveTo(19.694f, 5.853f, 22.0f, 8.586f, 22.0f, 11.761f)
                curveToRelative(0.0f, 3.173f, -2.306f, 5.906f, -5.358f, 6.418f)
                // The radius 0.714 arcs span a chord of about 1.43, close to their 1.428 diameter,
                // so each one is a half-circle that rounds off one end of a band.
                arcToRelative(0.714f, 0.714f, 0.0f, false, true, -0.237f, -1.41f)
                curveToRelative(2.353f, -0.394f, 4.166f, -2.52f, 4.166f, -5.009f)
                reflectiveCurveToRelative(-1.814f, -4.615f, -4.166f, -5.01f)
                arcToRelative(0.714f, 0.714f, 0.0f, false, true, 0.237f, -1.409f)
            }
            path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                moveTo(15.184f, 7.242f)
                curveToRelative(2.239f, 0.279f, 3.958f, 2.218f, 3.959f, 4.518f)
                reflectiveCurveToRelative(-1.72f, 4.24f, -3.96f, 4.519f)
                arcToRelative(0.714f, 0.714f, 0.0f, false, true, -0.176f, -1.418f)
                curveToRelative(1.52f, -0.19f, 2.707f, -1.516f, 2.707f, -3.1f)
                reflectiveCurveToRelative(-1.188f, -2.912f, -2.707f, -3.101f)
                arcToRelative(0.714f, 0.714f, 0.0f, false, true, 0.177f, -1.418f)
            }
            path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                moveTo(13.667f, 9.141f)
                // A radius of 2.619 with a vertical step of 5.238, exactly twice the radius, makes
                // a half-circle. The four arc steps sum to 5.238 - 1.428 - 2.381 - 1.429 = 0, so
                // this subpath ends where it began without close().
                arcToRelative(2.619f, 2.619f, 0.0f, false, true, 0.0f, 5.238f)
                arcToRelative(0.715f, 0.715f, 0.0f, false, true, 0.0f, -1.428f)
                arcToRelative(1.19f, 1.19f, 0.0f, false, false, 0.0f, -2.381f)
                arcToRelative(0.715f, 0.715f, 0.0f, true, true, 0.0f, -1.429f)
            }
        }
        .build()
        return _volumeUpOutlined!!
    }

private var _volumeUpOutlined: ImageVector? = null
