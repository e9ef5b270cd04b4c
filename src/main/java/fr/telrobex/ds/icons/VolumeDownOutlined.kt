/*
 * Builds a 24 by 24 vector image from two black paths the first time VolumeDownOutlined is read,
 * then caches it in cachedVolumeDownOutlined for later reads. The first path uses EvenOdd fill: it
 * takes the outline from VolumeDown and cuts an inset copy out of it, so only a border about 1.5
 * units wide is drawn. The second path fills the same arc band as VolumeDown using the default
 * rule.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val VolumeDownOutlined: ImageVector
    get() {
        // Returns the cached instance when present. The !! is required because the mutable var is
        // not smart-cast after the check.
        if (cachedVolumeDownOutlined != null) {
            return cachedVolumeDownOutlined!!
        }
        cachedVolumeDownOutlined =
            ImageVector.Builder(
                name = "VolumeDownOutlined",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
            ).apply {
                // EvenOdd makes the second subpath a hole inside the first.
                path(
                    fill = SolidColor(Color.Black),
                    fillAlpha = 1.0f,
                    stroke = null,
                    strokeAlpha = 1.0f,
                    strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f,
                    pathFillType = PathFillType.EvenOdd,
                ) {
                    // This outer outline is identical to VolumeDown's first subpath.
                    moveTo(13.71f, 4.594f)
                    arcTo(0.5f, 0.5f, 0.0f, false, true, 14.5f, 5.0f)
                    verticalLineTo(19.0f)
                    arcToRelative(0.5f, 0.5f, 0.0f, false, true, -0.79f, 0.407f)
                    lineToRelative(-5.096f, -3.634f)
                    arcToRelative(0.5f, 0.5f, 0.0f, false, false, -0.29f, -0.093f)
                    horizontalLineTo(5.5f)
                    arcToRelative(1.0f, 1.0f, 0.0f, false, true, -1.0f, -1.0f)
                    verticalLineTo(9.32f)
                    arcToRelative(1.0f, 1.0f, 0.0f, false, true, 1.0f, -1.0f)
                    horizontalLineToRelative(2.824f)
                    arcToRelative(0.5f, 0.5f, 0.0f, false, false, 0.29f, -0.092f)
                    close()
                    // Hole outline, traced: (9.486, 9.449), (8.324, 9.821), (6, 9.821), (6,
                    // 14.179), (8.324, 14.179), (9.486, 14.551), (13, 17.058), and up to (13,
                    // 6.943). Compared with the outer edges at x = 4.5, x = 14.5 and y = 8.32,
                    // this leaves about 1.5 units on each side.
                    moveTo(9.486f, 9.449f)
                    curveToRelative(-0.339f, 0.242f, -0.745f, 0.372f, -1.162f, 0.372f)
                    horizontalLineTo(6.0f)
                    verticalLineToRelative(4.358f)
                    horizontalLineToRelative(2.324f)
                    curveToRelative(0.417f, 0.0f, 0.823f, 0.13f, 1.162f, 0.372f)
                    lineTo(13.0f, 17.058f)
                    verticalLineTo(6.943f)
                    close()
                }
                // This is a separate path with the default fill. It draws the same arc band as
                // VolumeDown, which lies clear of the outlined shape.
                path(
                    fill = SolidColor(Color.Black),
                    fillAlpha = 1.0f,
                    stroke = null,
                    strokeAlpha = 1.0f,
                    strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f,
                    pathFillType = DefaultFillType,
                ) {
                    // The band ends at (16.75, 8.999), one thousandth short of its start, and the
                    // fill closes it implicitly.
                    moveTo(16.75f, 9.0f)
                    arcToRelative(2.75f, 2.75f, 0.0f, true, true, 0.0f, 5.497f)
                    arcToRelative(0.75f, 0.75f, 0.0f, true, true, 0.0f, -1.499f)
                    arcToRelative(1.25f, 1.25f, 0.0f, false, false, 0.0f, -2.5f)
                    arcToRelative(0.75f, 0.75f, 0.0f, true, true, 0.0f, -1.499f)
                }
            }.build()
        return cachedVolumeDownOutlined!!
    }

/**
 * Stays null until VolumeDownOutlined is first read, and is then set once; nothing in this file
 * clears it.
 */
private var cachedVolumeDownOutlined: ImageVector? = null
