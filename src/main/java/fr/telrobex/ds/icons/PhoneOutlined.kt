/*
 * Lazily builds and caches a 24 by 24 vector image made of one filled path with two contours, an
 * outer outline and an inner contour traced inside it. The getter builds the ImageVector on the
 * first read, stores it in the private field, and returns that stored instance on later reads. The
 * path uses the even-odd fill rule, so the area inside both contours stays unpainted and only the
 * band between them is drawn.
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

public val PhoneOutlined: ImageVector
    get() {
        // A non-null field means an earlier read already built the image, so the builder work is
        // skipped and the same object is returned.
        if (_phoneOutlined != null) {
            return _phoneOutlined!!
        }
        // The viewport matches the 24 dp default size, so one path unit is one dp at default size.
        // The built result is assigned before the final return, so the !! there finds a value.
        _phoneOutlined = ImageVector.Builder(name = "PhoneOutlined", defaultWidth = 24.0.dp, defaultHeight =
                24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            // Solid black fill with no stroke. The even-odd rule is what turns the inner contour
            // into a hole instead of painting it over the outer shape.
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f,
                    pathFillType = PathFillType.EvenOdd) {
                // The outer contour uses relative commands, so each step adds to the previous end
                // point. Summed, the arc that ends this contour lands back on (4.883, 2.563).
                moveTo(4.883f, 2.563f)
                curveToRelative(0.614f, -0.378f, 1.328f, -0.729f, 2.005f, -0.479f)
                curveToRelative(0.45f, 0.166f, 0.838f, 0.488f, 1.083f, 0.926f)
                lineToRelative(1.792f, 3.209f)
                curveToRelative(0.468f, 0.839f, 0.293f, 1.891f, -0.423f, 2.532f)
                lineToRelative(-0.015f, 0.013f)
                lineToRelative(-0.737f, 0.643f)
                curveToRelative(-0.344f, 0.3f, -0.48f, 0.78f, -0.258f, 1.18f)
                curveToRelative(0.344f, 0.619f, 1.004f, 1.546f, 2.269f, 2.811f)
                curveToRelative(1.267f, 1.268f, 2.196f, 1.93f, 2.816f, 2.275f)
                curveToRelative(0.4f, 0.222f, 0.88f, 0.085f, 1.18f, -0.259f)
                lineToRelative(0.643f, -0.735f)
                lineToRelative(0.012f, -0.015f)
                arcToRelative(2.05f, 2.05f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 2.531f,
                        -0.424f)
                lineToRelative(3.208f, 1.794f)
                curveToRelative(0.444f, 0.248f, 0.769f, 0.645f, 0.932f, 1.102f)
                curveToRelative(0.239f, 0.667f, -0.105f, 1.367f, -0.476f, 1.97f)
                arcToRelative(5.69f, 5.69f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -3.796f, 2.607f)
                lineToRelative(-0.386f, 0.072f)
                curveToRelative(-1.641f, 0.307f, -3.357f, 0.358f, -4.875f, -0.338f)
                curveToRelative(-1.507f, -0.69f, -3.482f, -1.924f, -5.696f, -4.14f)
                curveToRelative(-2.351f, -2.351f, -3.593f, -4.623f, -4.254f, -6.298f)
                curveToRelative(-0.58f, -1.468f, -0.517f, -3.083f, -0.199f, -4.628f)
                lineToRelative(0.012f, -0.058f)
                arcToRelative(5.8f, 5.8f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 2.632f, -3.76f)
                // Measured from that end point, this move starts the inner contour at (6.363,
                // 3.730).
                moveToRelative(1.48f, 1.167f)
                curveToRelative(-0.125f, 0.038f, -0.305f, 0.126f, -0.58f, 0.295f)
                arcTo(4.07f, 4.07f, 0.0f, isMoreThanHalf = false, isPositiveArc = false, 3.932f, 6.67f)
                lineToRelative(-0.012f, 0.059f)
                curveToRelative(-0.285f, 1.383f, -0.292f, 2.62f, 0.114f, 3.649f)
                curveToRelative(0.584f, 1.48f, 1.703f, 3.547f, 3.87f, 5.716f)
                curveToRelative(2.077f, 2.077f, 3.885f, 3.19f, 5.199f, 3.793f)
                curveToRelative(1.044f, 0.479f, 2.341f, 0.491f, 3.844f, 0.21f)
                lineToRelative(0.387f, -0.072f)
                arcToRelative(3.97f, 3.97f, 0.0f, isMoreThanHalf = false, isPositiveArc = false, 2.65f, -1.819f)
                curveToRelative(0.164f, -0.267f, 0.25f, -0.443f, 0.287f, -0.562f)
                arcToRelative(0.34f, 0.34f, 0.0f, isMoreThanHalf = false, isPositiveArc = false, -0.12f, -0.112f)
                lineToRelative(-3.206f, -1.793f)
                arcToRelative(0.34f, 0.34f, 0.0f, isMoreThanHalf = false, isPositiveArc = false, -0.416f, 0.07f)
                lineToRelative(-0.005f, 0.006f)
                lineToRelative(-0.636f, 0.728f)
                curveToRelative(-0.713f, 0.817f, -2.05f, 1.327f, -3.305f, 0.63f)
                curveToRelative(-0.795f, -0.44f, -1.85f, -1.212f, -3.198f, -2.56f)
                curveToRelative(-1.346f, -1.347f, -2.116f, -2.4f, -2.556f, -3.193f)
                curveToRelative(-0.696f, -1.256f, -0.185f, -2.593f, 0.63f, -3.306f)
                lineToRelative(0.73f, -0.636f)
                lineToRelative(0.006f, -0.006f)
                arcToRelative(0.34f, 0.34f, 0.0f, isMoreThanHalf = false, isPositiveArc = false, 0.07f, -0.416f)
                lineToRelative(-1.792f, -3.21f)
                arcToRelative(0.34f, 0.34f, 0.0f, isMoreThanHalf = false, isPositiveArc = false, -0.11f, -0.117f)
                // Closes the inner contour. The outer one has no close() but already ends on its
                // start point, and filling treats every contour as closed.
                close()
            }
        }
        .build()
        return _phoneOutlined!!
    }

/**
 * Cache for the built image. It is null until the first read and is not reset by this code.
 */
private var _phoneOutlined: ImageVector? = null
