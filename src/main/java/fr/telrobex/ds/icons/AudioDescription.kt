/*
 * Builds a 24 by 24 vector icon as one filled path holding six subpaths: two closed shapes on the
 * left, each followed by a smaller subpath drawn inside it, and two nested curved bands on the
 * right. The path is built once on the first read of the getter and held in a private file-level
 * variable afterwards. Each moveToRelative starts its subpath relative to where the previous curve
 * ended, so editing the end of one subpath moves the next.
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

val AudioDescription: ImageVector
    get() {
        if (audioDescription != null) return audioDescription!!
        audioDescription = ImageVector.Builder(
            name = "AudioDescription",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).path(
            fill = SolidColor(Color(0xFF000000)),
            stroke = null,
            fillAlpha = 1f,
            strokeAlpha = 1f,
            strokeLineWidth = 0.0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4.0f,
            pathFillType = DefaultFillType
        ) {
            // The first shape spans x 2.0 to about 8.884 and y 8.483 to 15.54; its last curve ends
            // back at (5.935, 8.483) without close().
            moveTo(5.935f, 8.483f)
            horizontalLineToRelative(1.79f)
            curveToRelative(0.08f, 0.0f, 0.142f, 0.0f, 0.162f, 0.137f)
            curveToRelative(0.326f, 2.292f, 0.65f, 4.583f, 0.997f, 6.851f)
            verticalLineToRelative(0.046f)
            curveToRelative(-0.041f, 0.0f, -0.082f, 0.023f, -0.102f, 0.023f)
            lineTo(7.358f, 15.54f)
            curveToRelative(-0.101f, 0.0f, -0.142f, -0.046f, -0.162f, -0.16f)
            curveToRelative(-0.041f, -0.39f, -0.082f, -0.802f, -0.122f, -1.192f)
            curveToRelative(-0.02f, -0.114f, -0.04f, -0.16f, -0.143f, -0.16f)
            lineTo(4.755f, 14.028f)
            curveToRelative(-0.06f, 0.0f, -0.142f, 0.069f, -0.162f, 0.114f)
            lineToRelative(-0.61f, 1.238f)
            curveToRelative(-0.061f, 0.114f, -0.102f, 0.16f, -0.224f, 0.16f)
            lineTo(2.0f, 15.54f)
            lineToRelative(0.437f, -0.756f)
            curveToRelative(0.061f, -0.115f, 0.143f, -0.23f, 0.204f, -0.344f)
            curveToRelative(1.016f, -1.924f, 2.033f, -3.872f, 3.05f, -5.797f)
            curveToRelative(0.06f, -0.114f, 0.122f, -0.16f, 0.244f, -0.16f)
            // Starting from (5.935, 8.483), this lands at (6.606, 9.995). Whether this inner
            // subpath cuts a hole under the default non-zero fill depends on its winding relative
            // to the outer one.
            moveToRelative(0.671f, 1.512f)
            curveToRelative(-0.427f, 0.894f, -0.854f, 1.787f, -1.302f, 2.704f)
            horizontalLineToRelative(1.607f)
            curveToRelative(-0.102f, -0.917f, -0.183f, -1.81f, -0.264f, -2.704f)
            // close() adds the straight edge from (6.647, 9.995) back to the start, 0.041 units
            // wide.
            close()
            moveTo(9.494f, 8.437f)
            horizontalLineToRelative(3.03f)
            curveToRelative(0.834f, 0.0f, 1.606f, 0.206f, 2.297f, 0.756f)
            curveToRelative(1.729f, 1.33f, 1.75f, 4.4f, -0.142f, 5.706f)
            curveToRelative(-0.671f, 0.458f, -1.403f, 0.64f, -2.196f, 0.64f)
            horizontalLineToRelative(-2.99f)
            curveToRelative(-0.142f, 0.0f, -0.162f, -0.045f, -0.162f, -0.182f)
            // This is the left edge at x 9.331, from y 15.357 up to 8.643.
            lineTo(9.331f, 8.643f)
            curveToRelative(0.0f, -0.137f, 0.04f, -0.206f, 0.163f, -0.206f)
            // Lands at (11.486, 13.799), because the previous curve ended at the shape's start
            // (9.494, 8.437).
            moveToRelative(1.992f, 5.362f)
            curveToRelative(0.233f, 0.0f, 0.459f, 0.015f, 0.678f, 0.015f)
            curveToRelative(0.164f, 0.0f, 0.325f, -0.009f, 0.482f, -0.038f)
            curveToRelative(0.223f, -0.023f, 0.467f, -0.16f, 0.67f, -0.321f)
            curveToRelative(0.55f, -0.436f, 0.733f, -1.329f, 0.51f, -2.108f)
            curveToRelative(-0.143f, -0.527f, -0.448f, -0.87f, -0.916f, -1.054f)
            curveToRelative(-0.29f, -0.12f, -0.599f, -0.112f, -0.913f, -0.106f)
            arcToRelative(5.0f, 5.0f, 0.0f, false, true, -0.51f, -0.009f)
            // close() draws the inner region's left side straight from (11.487, 10.178) down to
            // (11.486, 13.799).
            close()
            // In the outer band, the outer edge reaches the viewport's right side at x 22, and the
            // band spans y 5 to 19.
            moveTo(16.246f, 5.0f)
            horizontalLineToRelative(0.06f)
            curveToRelative(0.04f, 0.023f, 0.081f, 0.023f, 0.122f, 0.046f)
            arcToRelative(6.4f, 6.4f, 0.0f, false, true, 3.335f, 1.627f)
            curveToRelative(1.14f, 1.03f, 1.891f, 2.314f, 2.135f, 3.94f)
            curveToRelative(0.041f, 0.299f, 0.061f, 0.573f, 0.102f, 0.871f)
            verticalLineToRelative(1.032f)
            curveToRelative(-0.04f, 0.298f, -0.061f, 0.595f, -0.102f, 0.893f)
            curveToRelative(-0.224f, 1.604f, -0.976f, 2.887f, -2.074f, 3.918f)
            arcTo(6.6f, 6.6f, 0.0f, false, true, 16.45f, 19.0f)
            horizontalLineToRelative(-0.017f)
            arcToRelative(0.3f, 0.3f, 0.0f, false, true, -0.105f, -0.023f)
            curveToRelative(0.06f, -0.046f, 0.121f, -0.069f, 0.182f, -0.115f)
            curveToRelative(1.424f, -0.847f, 2.563f, -2.016f, 3.295f, -3.643f)
            curveToRelative(1.24f, -2.795f, 0.691f, -6.232f, -1.342f, -8.455f)
            // This is the only arc here with a false sweep flag, as the outline runs back along
            // the band's inner edge toward (16.368, 5.092).
            arcToRelative(7.8f, 7.8f, 0.0f, false, false, -2.095f, -1.672f)
            curveToRelative(-0.04f, -0.023f, -0.081f, -0.07f, -0.122f, -0.092f)
            // The second band starts at (14.395, 6.741), offset from the outer band's start
            // (16.246, 5.0), where its last curve ended.
            moveToRelative(-1.851f, 1.741f)
            quadToRelative(0.094f, -0.003f, 0.187f, -0.004f)
            curveToRelative(0.445f, 0.0f, 0.887f, 0.073f, 1.297f, 0.234f)
            curveToRelative(1.301f, 0.435f, 2.318f, 1.26f, 2.99f, 2.612f)
            curveToRelative(0.243f, 0.458f, 0.365f, 0.985f, 0.426f, 1.512f)
            curveToRelative(0.122f, 0.985f, 0.082f, 1.948f, -0.244f, 2.887f)
            curveToRelative(-0.386f, 1.168f, -1.138f, 1.993f, -2.094f, 2.589f)
            curveToRelative(-0.793f, 0.504f, -1.647f, 0.71f, -2.542f, 0.756f)
            curveToRelative(-0.02f, 0.0f, -0.02f, 0.0f, -0.061f, -0.023f)
            curveToRelative(0.06f, -0.046f, 0.102f, -0.068f, 0.142f, -0.091f)
            curveToRelative(1.16f, -0.642f, 2.095f, -1.581f, 2.684f, -2.91f)
            curveToRelative(0.855f, -1.994f, 0.509f, -4.4f, -0.874f, -6.004f)
            curveToRelative(-0.549f, -0.641f, -1.16f, -1.168f, -1.891f, -1.535f)
            // close() joins (14.415, 6.764) back to this band's start.
            close()
        }.build()

        return audioDescription!!
    }

/**
 * Stays null until the first read of AudioDescription and is never reset afterwards.
 */
private var audioDescription: ImageVector? = null
