/*
 * Builds a 24 by 24 padlock icon as a Compose ImageVector the first time lockOutlined is read, and
 * stores it in _lockOutlined so later reads return that instance. The drawing is two black paths.
 * One is a solid keyhole dot. The other is an even-odd outline whose second and third subpaths cut
 * holes in the first.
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

// Built on first access, then reused.
@Suppress("ObjectPropertyName")
private var _lockOutlined: ImageVector? = null

val lockOutlined: ImageVector
    get() {
        // Copying the backing var into a local lets Kotlin smart-cast it to non-null, which it
        // will not do on the mutable top-level property itself.
        val existing = _lockOutlined
        if (existing != null) return existing
        return ImageVector.Builder(
            name = "LockOutlined",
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
                // Traces a circle of radius about 1.58 centred near (12, 15.685). It goes top (12,
                // 14.106), right (13.583, 15.685), bottom (12, 17.263) and left (10.417, 15.685),
                // then curves back to the top. This path keeps the default non-zero fill, so it is
                // painted solid inside the body's hole.
                moveTo(12f, 14.106f)
                arcToRelative(1.58f, 1.58f, 0f, isMoreThanHalf = false, isPositiveArc = true, 1.583f, 1.579f)
                arcTo(1.58f, 1.58f, 0f, isMoreThanHalf = false, isPositiveArc = true, 12f, 17.263f)
                arcToRelative(1.58f, 1.58f, 0f, isMoreThanHalf = false, isPositiveArc = true, -1.583f, -1.578f)
                curveToRelative(0f, -0.873f, 0.709f, -1.58f, 1.583f, -1.58f)
            }
            path(
                fill = SolidColor(Color.Black),
                pathFillType = PathFillType.EvenOdd,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
            ) {
                // Outer silhouette: from the shackle top (12, 2) it drops to y 9.368 and steps out
                // to x 20.444. It goes round the body from (21.5, 10.421) to (2.5, 10.421), then
                // steps in to x 5.667 and climbs the shackle back to the start.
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
                // This rectangle spans x 4.083 to 19.917 and y 10.947 to 20.42 and lies inside the
                // silhouette, so EvenOdd leaves it empty and only a frame of body remains.
                moveTo(4.083f, 20.42f)
                horizontalLineToRelative(15.834f)
                verticalLineToRelative(-9.473f)
                horizontalLineTo(4.083f)
                close()
                // Shackle opening from (12, 3.58) down to y 9.368, between x 7.25 and 16.75. It is
                // also left empty, so the shackle band is about 1.58 thick (5.667 to 7.25).
                moveTo(12f, 3.58f)
                arcToRelative(4.743f, 4.743f, 0f, isMoreThanHalf = false, isPositiveArc = false, -4.75f, 4.735f)
                verticalLineToRelative(1.053f)
                horizontalLineToRelative(9.5f)
                verticalLineTo(8.315f)
                arcTo(4.743f, 4.743f, 0f, isMoreThanHalf = false, isPositiveArc = false, 12f, 3.58f)
            }
        }.build().also {
            // Saving the result makes the null check above return early on later reads.
            _lockOutlined = it
        }
    }
