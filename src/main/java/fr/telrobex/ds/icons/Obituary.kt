/*
 * Builds and caches a 24 by 24 vector icon from two black-filled paths: a wide stepped base with
 * rounded ends, and above it a round-topped arch with two horizontal slots cut through it. The
 * getter builds the ImageVector on its first read, keeps it in the private field and returns that
 * instance on later reads without rebuilding the paths.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.Dp

/**
 * Stays null until the getter below first builds the icon; nothing else in this file writes it.
 */
private var obituaryIcon: ImageVector? = null

val obituary: ImageVector
    get() {
        obituaryIcon?.let { return it }
        val icon = ImageVector.Builder(
            name = "Obituary",
            defaultWidth = Dp(24f),
            defaultHeight = Dp(24f),
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            // Base: from (19.106, 17.263) the outline rounds down to x 20.421 and steps out 0.79
            // to 21.211. The radius 0.79 arc over a 1.579 drop is a half circle that caps the
            // bottom-right end at y 22. The left end mirrors it, and close() returns along y
            // 17.263.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1f,
                pathFillType = DefaultFillType,
                strokeAlpha = 1f,
                strokeLineMiter = 4f
            ) {
                moveTo(19.106f, 17.263f)
                curveToRelative(0.726f, 0f, 1.315f, 0.59f, 1.315f, 1.316f)
                verticalLineToRelative(1.842f)
                horizontalLineToRelative(0.79f)
                arcToRelative(0.79f, 0.79f, 0f, false, true, 0f, 1.579f)
                horizontalLineTo(2.789f)
                arcToRelative(0.79f, 0.79f, 0f, false, true, 0f, -1.58f)
                horizontalLineToRelative(0.79f)
                verticalLineToRelative(-1.84f)
                curveToRelative(0f, -0.727f, 0.589f, -1.317f, 1.316f, -1.317f)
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
                verticalLineToRelative(7.37f)
                lineTo(5.685f, 15.685f)
                verticalLineToRelative(-7.37f)
                arcTo(6.315f, 6.315f, 0f, false, true, 12f, 2f)
                // moveToRelative counts from the arch's end point (12, 2), so it lands at (9.632,
                // 10.42). Both slots lie inside the arch, so the even-odd fill type leaves them
                // unfilled.
                moveToRelative(-2.368f, 8.42f)
                arcToRelative(0.79f, 0.79f, 0f, false, false, 0f, 1.58f)
                horizontalLineToRelative(4.736f)
                arcToRelative(0.79f, 0.79f, 0f, true, false, 0f, -1.58f)
                close()
                moveTo(9.632f, 7.263f)
                arcToRelative(0.79f, 0.79f, 0f, false, false, 0f, 1.579f)
                horizontalLineToRelative(4.736f)
                arcToRelative(0.79f, 0.79f, 0f, true, false, 0f, -1.58f)
                close()
            }
        }.build()
        obituaryIcon = icon
        return icon
    }
