/*
 * Builds a 24 by 24 vector image named LeafOutlined on the first read of leafOutlined and caches
 * it in the private _leafOutlined field, so later reads return the same instance without
 * rebuilding. The single black path holds two subpaths and is filled with the even-odd rule, so
 * any area that both subpaths enclose is left unfilled. Only this getter writes the cache field.
 */
@file:JvmName("LeafOutlinedKt")

package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val leafOutlined: ImageVector
    get() {
        // A local val lets the null check smart-cast, which a mutable top-level var does not
        // allow.
        val current = _leafOutlined
        if (current != null) return current
        val icon = ImageVector.Builder(
            name = "LeafOutlined",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // With stroke null, the stroke arguments are inert and only the EvenOdd fill is drawn.
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                // The first subpath runs from 7.723,4.808 through the absolute point 21,5.044. It
                // ends near its start, at 7.722,4.807, without close(), and the fill closes it
                // implicitly.
                moveTo(7.723f, 4.808f)
                curveToRelative(2.514f, -0.95f, 6.192f, -1.155f, 11.506f, -0.11f)
                lineTo(21f, 5.044f)
                lineToRelative(-1.507f, 0.966f)
                curveToRelative(-1.181f, 0.757f, -2.192f, 2.21f, -2.924f, 5.724f)
                curveToRelative(-0.402f, 1.93f, -1.388f, 3.536f, -3.162f, 4.496f)
                curveToRelative(-1.623f, 0.878f, -3.802f, 1.16f, -6.577f, 0.797f)
                curveToRelative(-0.298f, 0.966f, -0.498f, 1.84f, -0.657f, 2.535f)
                lineToRelative(-0.1f, 0.437f)
                lineToRelative(-1.463f, -0.32f)
                lineToRelative(0.104f, -0.457f)
                curveToRelative(0.166f, -0.731f, 0.388f, -1.71f, 0.74f, -2.814f)
                curveToRelative(-0.709f, -0.748f, -1.438f, -1.736f, -1.916f, -2.858f)
                curveToRelative(-0.548f, -1.29f, -0.782f, -2.804f, -0.196f, -4.324f)
                curveToRelative(0.552f, -1.756f, 1.838f, -3.457f, 4.38f, -4.419f)
                // The offset is taken from the last end point: 7.722+9.722 and 4.807+1.042 put the
                // second subpath's start at 17.444,5.849.
                moveToRelative(9.722f, 1.042f)
                curveToRelative(-4.344f, -0.696f, -7.254f, -0.42f, -9.175f, 0.307f)
                curveToRelative(-2.091f, 0.791f, -3.072f, 2.137f, -3.498f, 3.51f)
                lineToRelative(-0.008f, 0.024f)
                lineToRelative(-0.009f, 0.025f)
                curveToRelative(-0.425f, 1.086f, -0.283f, 2.217f, 0.171f, 3.285f)
                // The arguments are radius 8 on both axes, no rotation, the smaller arc and the
                // negative sweep. The chord from 4.925,13.0 to 6.03,14.82 is far shorter than the
                // 16 diameter, so the radii are used unscaled.
                arcToRelative(8f, 8f, 0f, isMoreThanHalf = false, false, 1.105f, 1.82f)
                curveToRelative(1.017f, -2.483f, 2.749f, -5.252f, 5.868f, -7.179f)
                lineToRelative(0.808f, 1.22f)
                curveToRelative(-2.9f, 1.792f, -4.471f, 4.406f, -5.39f, 6.766f)
                curveToRelative(2.436f, 0.28f, 4.165f, -0.014f, 5.357f, -0.66f)
                curveToRelative(1.305f, -0.706f, 2.086f, -1.896f, 2.424f, -3.519f)
                // The curve ends at 17.444,5.849, the second subpath's start, so the outline meets
                // itself with no close() call.
                curveToRelative(0.559f, -2.683f, 1.317f, -4.433f, 2.347f, -5.599f)
            }
        }.build()
        // Later reads return this instance from the null check above.
        _leafOutlined = icon
        return icon
    }

/**
 * Null until leafOutlined is first read.
 */
@Suppress("ObjectPropertyName", "ObjectPropertyNaming")
private var _leafOutlined: ImageVector? = null
