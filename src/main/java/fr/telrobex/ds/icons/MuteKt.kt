/*
 * Builds a 24 by 24 muted-speaker icon on the first read of mute and caches it in _mute. One black
 * path holds two separate closed outlines: a speaker on the left and a cross on the right. Since
 * they do not overlap, the default fill paints both solid.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

// Built on first access, then reused.
@Suppress("ObjectPropertyName")
private var _mute: ImageVector? = null

val mute: ImageVector
    get() {
        val existing = _mute
        if (existing != null) return existing
        return ImageVector.Builder(
            name = "Mute",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
            ) {
                // Speaker: from the upper back corner (11.442, 4.594) it runs down the right edge
                // to y 19.001. It then follows the lower slant to (6.218, 15.772) and goes round
                // the box from x 3.025 to (2, 14.679). Finally it climbs to y 9.32 and on to
                // (6.218, 8.228).
                moveTo(11.442f, 4.594f)
                curveToRelative(0.34f, -0.236f, 0.81f, 0f, 0.81f, 0.407f)
                verticalLineToRelative(14f)
                curveToRelative(0f, 0.405f, -0.47f, 0.641f, -0.81f, 0.405f)
                lineToRelative(-5.224f, -3.634f)
                arcToRelative(0.52f, 0.52f, 0f, isMoreThanHalf = false, isPositiveArc = false, -0.297f, -0.093f)
                horizontalLineTo(3.025f)
                arcToRelative(1.013f, 1.013f, 0f, isMoreThanHalf = false, isPositiveArc = true, -1.025f, -1f)
                verticalLineTo(9.32f)
                curveToRelative(0f, -0.552f, 0.46f, -1f, 1.025f, -1f)
                horizontalLineToRelative(2.896f)
                curveToRelative(0.106f, 0f, 0.21f, -0.032f, 0.297f, -0.092f)
                // Closing draws the upper slant, a step of (5.224, -3.634). This mirrors the lower
                // slant about y 12, the midpoint of 4.594 and 19.406.
                close()
                // Cross: each arm ends in a rounded cap about 1.06 across. Each pair of 2.536-long
                // steps enters and leaves an inner corner. The corners (19.238, 12.252), (18.151,
                // 13.313), (17.064, 12.252) and (18.151, 11.192) surround the crossing point near
                // (18.151, 12.252).
                moveTo(20.688f, 8.719f)
                arcToRelative(0.78f, 0.78f, 0f, isMoreThanHalf = false, isPositiveArc = true, 1.086f, 0f)
                curveToRelative(0.3f, 0.293f, 0.3f, 0.768f, 0f, 1.06f)
                lineToRelative(-2.536f, 2.473f)
                lineToRelative(2.536f, 2.474f)
                curveToRelative(0.3f, 0.292f, 0.3f, 0.766f, 0f, 1.06f)
                arcToRelative(0.78f, 0.78f, 0f, isMoreThanHalf = false, isPositiveArc = true, -1.087f, 0f)
                lineToRelative(-2.536f, -2.473f)
                lineToRelative(-2.536f, 2.472f)
                arcToRelative(0.78f, 0.78f, 0f, isMoreThanHalf = false, isPositiveArc = true, -1.087f, 0f)
                arcToRelative(0.736f, 0.736f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0f, -1.06f)
                lineToRelative(2.536f, -2.473f)
                lineToRelative(-2.536f, -2.473f)
                arcToRelative(0.737f, 0.737f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0f, -1.06f)
                arcToRelative(0.78f, 0.78f, 0f, isMoreThanHalf = false, isPositiveArc = true, 1.087f, 0f)
                lineToRelative(2.536f, 2.473f)
                close()
            }
        }.build().also {
            _mute = it
        }
    }
