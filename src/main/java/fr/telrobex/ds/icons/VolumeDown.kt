/*
 * Builds a 24 by 24 vector image from one black path the first time VolumeDown is read, then keeps
 * it in cachedVolumeDown for all later reads. The path has two subpaths. The first is a rounded
 * rectangle on the left joined to a taller slanted section. The second is an arc band to the right
 * of that shape.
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

public val VolumeDown: ImageVector
    get() {
        // Skips building when an image is already cached. The !! below is needed because the var
        // is mutable, so Kotlin will not smart-cast it.
        if (cachedVolumeDown != null) {
            return cachedVolumeDown!!
        }
        cachedVolumeDown =
            ImageVector.Builder(
                name = "VolumeDown",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
            ).apply {
                // The default fill type is enough here because the two subpaths do not overlap, so
                // each one is filled completely.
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
                    // Traced: the outline runs down x = 14.5 from y = 5 to 19, slants via (8.614,
                    // 15.773), and runs left to x = 5.5. It then rounds onto x = 4.5 for y 14.68
                    // to 9.32. Finally, close() draws the slant from (8.614, 8.228) back to
                    // (13.71, 4.594).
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
                    // This arc band lies around roughly (16.75, 11.75). The radius-2.75 arc runs
                    // from y = 9 to 14.497 and reaches about x = 19.5. The two radius-0.75 arcs
                    // form round end caps, and the radius-1.25 arc returns upward inside the outer
                    // arc.
                    moveTo(16.75f, 9.0f)
                    arcToRelative(2.75f, 2.75f, 0.0f, true, true, 0.0f, 5.497f)
                    arcToRelative(0.75f, 0.75f, 0.0f, true, true, 0.0f, -1.499f)
                    arcToRelative(1.25f, 1.25f, 0.0f, false, false, 0.0f, -2.5f)
                    // The band ends at (16.75, 8.999), 0.001 short of where it started. No close()
                    // follows, and the fill closes the gap implicitly.
                    arcToRelative(0.75f, 0.75f, 0.0f, true, true, 0.0f, -1.499f)
                }
            }.build()
        return cachedVolumeDown!!
    }

/**
 * Stays null until VolumeDown is first read, and is then set once.
 */
private var cachedVolumeDown: ImageVector? = null
