/*
 * Builds a 24 by 24 icon of three filled dots in a row on the first read of moreHorizontal and
 * caches it in _moreHorizontal. All three circles share one path.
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
private var _moreHorizontal: ImageVector? = null

val moreHorizontal: ImageVector
    get() {
        val existing = _moreHorizontal
        if (existing != null) return existing
        return ImageVector.Builder(
            name = "MoreHorizontal",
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
                // Each dot starts at its top point and uses two relative arcs of radius 2, first 4
                // down and then 4 back up. Because the chord of 4 equals the diameter, each arc is
                // exactly a half circle. Both sweep the same way, so together they form a full
                // circle that ends at its start without close().
                moveTo(4f, 10f)
                arcToRelative(2f, 2f, 0f, isMoreThanHalf = true, isPositiveArc = true, 0f, 4f)
                arcToRelative(2f, 2f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0f, -4f)
                // The centres are at x 4, 12 and 20 on y 12, so the dots fill x 2 to 22 with gaps
                // of 4.
                moveTo(12f, 10f)
                arcToRelative(2f, 2f, 0f, isMoreThanHalf = true, isPositiveArc = true, 0f, 4f)
                arcToRelative(2f, 2f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0f, -4f)
                moveTo(20f, 10f)
                arcToRelative(2f, 2f, 0f, isMoreThanHalf = true, isPositiveArc = true, 0f, 4f)
                arcToRelative(2f, 2f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0f, -4f)
            }
        }.build().also {
            _moreHorizontal = it
        }
    }
