/*
 * Builds a 24×24 ImageVector from four filled paths on first access and caches it in the same way
 * as the chevron icons. Inside one apply block, each addPath call adds a separate path, and all of
 * them share the black fill and NonZero rule with no stroke brush. Together they form an open
 * rectangular frame, an inner panel, and a quarter-disc with two bands spreading out from the
 * frame's lower-left corner point (2, 19).
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

/**
 * Null until Chromecast is first read; it then keeps the built four-path vector for every later
 * read.
 */
private var _ChromecastCache: ImageVector? = null

val Chromecast: ImageVector
    get() {
        if (_ChromecastCache != null) return _ChromecastCache!!
        _ChromecastCache = ImageVector.Builder(
            name = "Chromecast", defaultWidth = 24.dp, defaultHeight = 24.dp,
            viewportWidth = 24f, viewportHeight = 24f
        ).apply {
            // The first subpath is a quarter-disc of radius 2.179 around (2, 19), running from (2,
            // 16.821) to (4.179, 19) and closed through a 0.5-radius rounded corner.
            addPath(
                fill = SolidColor(Color.Black),
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeAlpha = 1.0f,
                strokeLineMiter = 4.0f,
                fillAlpha = 1.0f,
                pathFillType = PathFillType.NonZero,
                pathData = PathBuilder().apply {
                    moveTo(2.0f, 16.821f)
                    quadToRelative(0.575f, 0.0f, 1.081f, 0.296f)
                    quadToRelative(0.505f, 0.297f, 0.802f, 0.802f)
                    quadToRelative(0.296f, 0.506f, 0.296f, 1.081f)
                    horizontalLineTo(2.5f)
                    arcToRelative(0.5f, 0.5f, 0.0f, false, true, -0.5f, -0.5f)
                    close()
                    // The second subpath is the inner band. Its outer edge uses sweep-true arcs
                    // out to about (7.06, 18.27), a rounded cap follows, and then sweep-false arcs
                    // run back along the inner edge to end on the start (2.713, 13.975). At the
                    // left its thickness is 15.424 − 13.975 ≈ 1.45.
                    moveTo(2.713f, 13.975f)
                    arcToRelative(4.9f, 4.9f, 0.0f, false, true, 1.85f, 0.632f)
                    arcToRelative(5.1f, 5.1f, 0.0f, false, true, 1.846f, 1.83f)
                    quadToRelative(0.51f, 0.856f, 0.648f, 1.833f)
                    curveToRelative(0.055f, 0.4f, -0.278f, 0.73f, -0.682f, 0.73f)
                    reflectiveCurveToRelative(-0.724f, -0.33f, -0.802f, -0.727f)
                    arcToRelative(3.5f, 3.5f, 0.0f, false, false, -0.419f, -1.103f)
                    arcToRelative(3.6f, 3.6f, 0.0f, false, false, -1.324f, -1.324f)
                    arcToRelative(3.5f, 3.5f, 0.0f, false, false, -1.12f, -0.422f)
                    curveToRelative(-0.387f, -0.075f, -0.71f, -0.387f, -0.71f, -0.781f)
                    curveToRelative(0.0f, -0.395f, 0.322f, -0.72f, 0.713f, -0.668f)
                }.nodes
            )
            // The wider band uses outer arcs of radius 7.8 and inner arcs of radius 6.4. It runs
            // from (2.731, 11.032) out to (9.97, 18.27) and back through (2.731, 12.503), so it is
            // about 1.47 thick at the left.
            addPath(
                fill = SolidColor(Color.Black),
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeAlpha = 1.0f,
                strokeLineMiter = 4.0f,
                fillAlpha = 1.0f,
                pathFillType = PathFillType.NonZero,
                pathData = PathBuilder().apply {
                    moveTo(2.731f, 11.032f)
                    arcToRelative(7.8f, 7.8f, 0.0f, false, true, 3.295f, 1.066f)
                    arcToRelative(7.8f, 7.8f, 0.0f, false, true, 2.876f, 2.858f)
                    arcTo(7.8f, 7.8f, 0.0f, false, true, 9.97f, 18.27f)
                    curveToRelative(0.035f, 0.402f, -0.297f, 0.731f, -0.701f, 0.731f)
                    reflectiveCurveToRelative(-0.728f, -0.329f, -0.77f, -0.73f)
                    arcToRelative(6.4f, 6.4f, 0.0f, false, false, -0.85f, -2.564f)
                    arcToRelative(6.5f, 6.5f, 0.0f, false, false, -2.354f, -2.354f)
                    arcToRelative(6.4f, 6.4f, 0.0f, false, false, -2.564f, -0.85f)
                    curveToRelative(-0.401f, -0.042f, -0.73f, -0.366f, -0.73f, -0.77f)
                    reflectiveCurveToRelative(0.329f, -0.736f, 0.731f, -0.7f)
                }.nodes
            )
            // The frame's outer edges span x 2–22 and y 5–19, and its wall is 1.5 thick, with
            // inner edges at x 3.5 and 20.5 and y 6.5 and 17.5. The bottom edge stops at x 12.25
            // and the left edge at y 8.75, each with a rounded end of radius 0.75, which leaves
            // the lower-left corner open for the disc and bands.
            addPath(
                fill = SolidColor(Color.Black),
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeAlpha = 1.0f,
                strokeLineMiter = 4.0f,
                fillAlpha = 1.0f,
                pathFillType = PathFillType.NonZero,
                pathData = PathBuilder().apply {
                    moveTo(21.0f, 5.0f)
                    arcToRelative(1.0f, 1.0f, 0.0f, false, true, 1.0f, 1.0f)
                    verticalLineToRelative(12.0f)
                    arcToRelative(1.0f, 1.0f, 0.0f, false, true, -1.0f, 1.0f)
                    horizontalLineToRelative(-8.75f)
                    arcToRelative(0.75f, 0.75f, 0.0f, false, true, 0.0f, -1.5f)
                    horizontalLineToRelative(8.25f)
                    verticalLineToRelative(-11.0f)
                    horizontalLineToRelative(-17.0f)
                    verticalLineToRelative(2.25f)
                    arcToRelative(0.75f, 0.75f, 0.0f, false, true, -1.5f, 0.0f)
                    verticalLineTo(6.0f)
                    arcToRelative(1.0f, 1.0f, 0.0f, false, true, 1.0f, -1.0f)
                    close()
                }.nodes
            )
            // The panel spans x 5–19 and y 8–16, leaving a 1.5 gap to each of the frame's inner
            // edges. Its lower-left corner is cut by concave arcs from (11.02, 16) to (5, 9.985),
            // both about 9.5 from (2, 19), which keeps roughly 1.5 clear of the outer band's edge
            // at a radius near 8.
            addPath(
                fill = SolidColor(Color.Black),
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeAlpha = 1.0f,
                strokeLineMiter = 4.0f,
                fillAlpha = 1.0f,
                pathFillType = PathFillType.NonZero,
                pathData = PathBuilder().apply {
                    moveTo(19.0f, 8.0f)
                    verticalLineToRelative(8.0f)
                    horizontalLineToRelative(-7.98f)
                    arcToRelative(9.5f, 9.5f, 0.0f, false, false, -0.824f, -1.802f)
                    arcToRelative(9.27f, 9.27f, 0.0f, false, false, -3.415f, -3.394f)
                    arcTo(9.5f, 9.5f, 0.0f, false, false, 5.0f, 9.985f)
                    verticalLineTo(8.0f)
                    close()
                }.nodes
            )
        }.build()
        return _ChromecastCache!!
    }
