/*
 * Builds a 24 by 24 vector image named Like the first time like is read, stores it in the private
 * _like field and returns the stored instance on each later read. The path is filled with the
 * non-zero winding rule and holds two subpaths. The first is a closed rounded box on the left. The
 * second starts at 13.942,2, is made of lines, curves and mirrored curves, and is filled without
 * an explicit close().
 */
@file:JvmName("LikeKt")

package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val like: ImageVector
    get() {
        // A val copy of the field can be smart-cast to non-null, which the mutable top-level var
        // cannot.
        val current = _like
        if (current != null) return current
        val icon = ImageVector.Builder(
            name = "Like",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // Under NonZero, a point inside both subpaths stays filled unless their windings
            // cancel. Stroke is null, so the stroke settings draw nothing.
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.NonZero,
            ) {
                // Trace of the first subpath: it starts at 4.968,10.002 and curves to
                // 6.268,11.446, then runs down 9.11 to y 20.556 and curves to 4.968,22.0. It then
                // goes to the absolute x 3.8, curves to 2.499,20.556, runs up to y 11.446 and
                // curves to 3.799,10.002. close() draws the top edge back to 4.968, giving a box
                // from x 2.499 to 6.268 and from y 10.002 to 22.
                moveTo(4.968f, 10.002f)
                curveToRelative(0.718f, 0f, 1.3f, 0.647f, 1.3f, 1.444f)
                verticalLineToRelative(9.11f)
                curveToRelative(0f, 0.797f, -0.582f, 1.444f, -1.3f, 1.444f)
                // horizontalLineTo takes an absolute x and keeps y at 22.0. The relative forms
                // used elsewhere add to the current x or y instead.
                horizontalLineTo(3.8f)
                curveToRelative(-0.719f, 0f, -1.301f, -0.647f, -1.301f, -1.444f)
                verticalLineToRelative(-9.11f)
                curveToRelative(0f, -0.797f, 0.582f, -1.444f, 1.3f, -1.444f)
                close()
                // The absolute moveTo starts the second subpath at 13.942,2 wherever the first one
                // ended.
                moveTo(13.942f, 2f)
                curveToRelative(0.265f, 0f, 0.547f, 0.084f, 0.857f, 0.259f)
                curveToRelative(0.732f, 0.44f, 1.047f, 1.03f, 0.991f, 1.866f)
                curveToRelative(-0.045f, 0.716f, -0.293f, 1.397f, -0.558f, 2.113f)
                lineToRelative(-0.034f, 0.085f)
                lineToRelative(-0.061f, 0.18f)
                curveToRelative(-0.124f, 0.338f, -0.26f, 0.676f, -0.389f, 1.013f)
                curveToRelative(-0.135f, 0.36f, -0.276f, 0.728f, -0.411f, 1.095f)
                lineToRelative(-0.01f, 0.03f)
                curveToRelative(-0.113f, 0.332f, -0.21f, 0.68f, 0.016f, 1.03f)
                curveToRelative(0.225f, 0.349f, 0.568f, 0.391f, 0.906f, 0.403f)
                horizontalLineToRelative(0.018f)
                lineToRelative(4.989f, 0.025f)
                curveToRelative(0.687f, 0f, 1.244f, 0.59f, 1.244f, 1.33f)
                // A reflective curve mirrors the previous curve's second control point through the
                // current point. That point sat 0.74 above the end (1.33 minus 0.59), so this
                // curve's first control lies 0.74 straight below, and the join is smooth.
                reflectiveCurveToRelative(-0.569f, 1.367f, -1.244f, 1.367f)
                lineToRelative(-0.846f, -0.013f)
                horizontalLineToRelative(-0.044f)
                curveToRelative(-0.101f, 0f, -0.192f, 0.097f, -0.192f, 0.205f)
                curveToRelative(0f, 0.109f, 0.09f, 0.205f, 0.192f, 0.205f)
                horizontalLineToRelative(0.118f)
                curveToRelative(0.687f, 0f, 1.244f, 0.596f, 1.244f, 1.33f)
                reflectiveCurveToRelative(-0.557f, 1.331f, -1.244f, 1.332f)
                horizontalLineToRelative(-0.913f)
                curveToRelative(-0.1f, 0f, -0.19f, 0.095f, -0.191f, 0.204f)
                curveToRelative(0f, 0.108f, 0.09f, 0.204f, 0.191f, 0.205f)
                horizontalLineToRelative(0.142f)
                curveToRelative(0.687f, 0f, 1.244f, 0.596f, 1.244f, 1.33f)
                reflectiveCurveToRelative(-0.557f, 1.33f, -1.244f, 1.33f)
                horizontalLineToRelative(-0.924f)
                curveToRelative(-0.101f, 0f, -0.191f, 0.098f, -0.191f, 0.206f)
                // The previous curve's second control point, -0.191,0.098, is 0.108 above its end
                // at -0.191,0.206. Its mirror sends this curve off 0.108 straight down.
                reflectiveCurveToRelative(0.09f, 0.204f, 0.191f, 0.204f)
                horizontalLineToRelative(0.112f)
                curveToRelative(0.687f, 0f, 1.245f, 0.596f, 1.245f, 1.331f)
                reflectiveCurveToRelative(-0.558f, 1.331f, -1.245f, 1.331f)
                // The absolute x 9.185 sets where this edge stops whatever the current x is, and y
                // stays unchanged.
                horizontalLineTo(9.185f)
                curveToRelative(-0.952f, 0f, -1.437f, -0.524f, -1.437f, -1.56f)
                verticalLineToRelative(-8.779f)
                curveToRelative(0f, -0.626f, -0.053f, -1.19f, 0.257f, -1.707f)
                lineToRelative(0.067f, -0.114f)
                curveToRelative(0.822f, -1.349f, 1.662f, -2.722f, 2.461f, -4.059f)
                lineToRelative(1.476f, -2.444f)
                curveToRelative(0.208f, -0.35f, 0.417f, -0.674f, 0.704f, -0.91f)
                // The subpath ends without close(), and the fill joins it with a straight line
                // back to 13.942,2.
                curveToRelative(0.338f, -0.282f, 0.892f, -0.423f, 1.23f, -0.423f)
            }
        }.build()
        // From here on, reads return this cached instance.
        _like = icon
        return icon
    }

/**
 * Null until the like getter first builds the icon.
 */
@Suppress("ObjectPropertyName", "ObjectPropertyNaming")
private var _like: ImageVector? = null
