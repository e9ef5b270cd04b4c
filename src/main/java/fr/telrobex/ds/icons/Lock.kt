/*
 * Builds a 24 by 24 black vector image on the first read of lock and returns the cached lockIcon
 * afterwards. One even-odd path holds three subpaths: the outer shape, a small circle and an arch,
 * with the last two cut out as holes.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

val lock: ImageVector
    get() {
        if (lockIcon != null) {
            return lockIcon!!
        }
        lockIcon = ImageVector.Builder(
            name = "Lock",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            path(
                fill = SolidColor(Color(0xFF000000)),
                strokeLineWidth = 0f,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.EvenOdd
            ) {
                moveTo(12f, 2f)
                curveToRelative(3.498f, 0f, 6.333f, 2.827f, 6.333f, 6.315f)
                verticalLineToRelative(1.053f)
                horizontalLineToRelative(2.111f)
                curveToRelative(0.583f, 0f, 1.056f, 0.472f, 1.056f, 1.053f)
                verticalLineToRelative(10.526f)
                curveToRelative(0f, 0.582f, -0.474f, 1.053f, -1.057f, 1.053f)
                horizontalLineTo(3.557f)
                arcTo(1.055f, 1.055f, 0f, isMoreThanHalf = false, isPositiveArc = true, 2.5f, 20.947f)
                verticalLineTo(10.421f)
                curveToRelative(0f, -0.581f, 0.473f, -1.053f, 1.056f, -1.053f)
                horizontalLineToRelative(2.111f)
                verticalLineTo(8.315f)
                curveTo(5.667f, 4.827f, 8.502f, 2f, 12f, 2f)
                // This move is relative to the outer end at (12, 2), giving (12, 14.106). Four
                // arcs of radius 1.58 then trace a circle centred near (12, 15.684).
                moveToRelative(0f, 12.106f)
                arcToRelative(1.58f, 1.58f, 0f, isMoreThanHalf = false, isPositiveArc = false, -1.583f, 1.579f)
                arcTo(1.58f, 1.58f, 0f, isMoreThanHalf = false, isPositiveArc = false, 12f, 17.263f)
                arcToRelative(1.58f, 1.58f, 0f, isMoreThanHalf = false, isPositiveArc = false, 1.583f, -1.578f)
                arcTo(1.58f, 1.58f, 0f, isMoreThanHalf = false, isPositiveArc = false, 12f, 14.105f)
                // This move is relative to the circle's end at (12, 14.105), so the arch starts at
                // (12, 3.578). Its sides at x = 7.25 and 16.75 sit 1.583 inside the outer sides at
                // 5.667 and 18.333, and reordering the subpaths would move it.
                moveToRelative(0f, -10.527f)
                arcToRelative(4.743f, 4.743f, 0f, isMoreThanHalf = false, isPositiveArc = false, -4.75f, 4.736f)
                verticalLineToRelative(1.053f)
                horizontalLineToRelative(9.5f)
                verticalLineTo(8.315f)
                arcTo(4.743f, 4.743f, 0f, isMoreThanHalf = false, isPositiveArc = false, 12f, 3.58f)
            }
        }.build()
        return lockIcon!!
    }

/**
 * Cache for the built image, assigned only by the getter and never cleared.
 */
private var lockIcon: ImageVector? = null
