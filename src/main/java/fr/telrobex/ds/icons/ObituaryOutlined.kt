/*
 * Builds and caches the outlined form of the arch-and-base icon. One even-odd path draws the arch
 * and stepped base as a single outline with their insides cut away, and a separate path draws two
 * solid bars inside the hollow arch. The private field holds the built ImageVector after the first
 * read and is returned directly afterwards.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.Dp

private var obituaryOutlinedIcon: ImageVector? = null

val obituaryOutlined: ImageVector
    get() {
        obituaryOutlinedIcon?.let { return it }
        val icon = ImageVector.Builder(
            name = "ObituaryOutlined",
            defaultWidth = Dp(24f),
            defaultHeight = Dp(24f),
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            // A separate path with the default fill type, so the bars (y 10.42 to 12 and 7.263 to
            // 8.842) stay solid, although they sit where the even-odd path below leaves empty
            // space.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1f,
                pathFillType = DefaultFillType,
                strokeAlpha = 1f,
                strokeLineMiter = 4f
            ) {
                moveTo(14.368f, 10.42f)
                arcToRelative(0.79f, 0.79f, 0f, false, true, 0f, 1.58f)
                horizontalLineTo(9.632f)
                arcToRelative(0.79f, 0.79f, 0f, true, true, 0f, -1.58f)
                close()
                moveTo(14.368f, 7.263f)
                arcToRelative(0.79f, 0.79f, 0f, false, true, 0f, 1.579f)
                horizontalLineTo(9.632f)
                arcToRelative(0.79f, 0.79f, 0f, true, true, 0f, -1.58f)
                close()
            }
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1f,
                pathFillType = PathFillType.EvenOdd,
                strokeAlpha = 1f,
                strokeLineMiter = 4f
            ) {
                moveTo(12f, 2f)
                arcToRelative(6.315f, 6.315f, 0f, false, true, 6.315f, 6.315f)
                verticalLineToRelative(8.948f)
                horizontalLineToRelative(0.79f)
                curveToRelative(0.727f, 0f, 1.316f, 0.59f, 1.316f, 1.316f)
                verticalLineToRelative(1.842f)
                horizontalLineToRelative(0.79f)
                arcToRelative(0.79f, 0.79f, 0f, false, true, 0f, 1.579f)
                horizontalLineTo(2.789f)
                arcToRelative(0.79f, 0.79f, 0f, false, true, 0f, -1.58f)
                horizontalLineToRelative(0.79f)
                verticalLineToRelative(-1.84f)
                curveToRelative(0f, -0.727f, 0.589f, -1.317f, 1.316f, -1.317f)
                horizontalLineToRelative(0.79f)
                verticalLineTo(8.315f)
                arcTo(6.315f, 6.315f, 0f, false, true, 12f, 2f)
                // Lies fully inside the outer outline, so even-odd filling cuts it out. It is a
                // rectangle from y 18.842 to 20.42 that hollows the base and leaves a band 1.579
                // thick below the arch opening.
                moveTo(5.158f, 20.42f)
                horizontalLineToRelative(13.684f)
                verticalLineToRelative(-1.578f)
                horizontalLineTo(5.158f)
                close()
                // Inner arch of radius 4.737 against the outer 6.315, which makes the walls 1.58
                // thick at the top (3.58 minus 2) and 1.578 at the sides (18.315 minus 16.737).
                // Its bottom at y 17.263 meets the base's top edge, so the opening runs down to
                // the base.
                moveTo(12f, 3.58f)
                arcToRelative(4.737f, 4.737f, 0f, false, false, -4.737f, 4.735f)
                verticalLineToRelative(8.948f)
                horizontalLineToRelative(9.474f)
                verticalLineTo(8.315f)
                arcTo(4.737f, 4.737f, 0f, false, false, 12f, 3.58f)
            }
        }.build()
        obituaryOutlinedIcon = icon
        return icon
    }
