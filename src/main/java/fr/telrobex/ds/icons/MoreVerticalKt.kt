/*
 * Builds a 24 by 24 icon of three filled dots in a column on the first read of moreVertical and
 * caches it in _moreVertical. All three circles share one path.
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
private var _moreVertical: ImageVector? = null

val moreVertical: ImageVector
    get() {
        val existing = _moreVertical
        if (existing != null) return existing
        return ImageVector.Builder(
            name = "MoreVertical",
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
                // The dots are drawn from bottom to top, with centres at (12, 20), (12, 12) and
                // (12, 4), filling y 2 to 22. Each starts at its top point, 2 above its centre.
                moveTo(12f, 18f)
                // Both arcs have radius 2 and a chord of 4, which equals the diameter, so each is
                // a half circle. Going down and back up, they meet at the start point.
                arcToRelative(2f, 2f, 0f, isMoreThanHalf = true, isPositiveArc = true, 0f, 4f)
                arcToRelative(2f, 2f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0f, -4f)
                moveTo(12f, 10f)
                arcToRelative(2f, 2f, 0f, isMoreThanHalf = true, isPositiveArc = true, 0f, 4f)
                arcToRelative(2f, 2f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0f, -4f)
                moveTo(12f, 2f)
                arcToRelative(2f, 2f, 0f, isMoreThanHalf = true, isPositiveArc = true, 0f, 4f)
                arcToRelative(2f, 2f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0f, -4f)
            }
        }.build().also {
            _moreVertical = it
        }
    }
