/*
 * Builds a 24 by 24 vector icon from one black-filled path the first time the property is read. It
 * keeps the result in a file-private variable and returns that same instance on every later read.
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

val Previous: ImageVector
    get() {
        // Once the cache is set, the builder and its path commands are skipped entirely.
        if (_previous != null) {
            return _previous!!
        }
        _previous = ImageVector.Builder(
            name = "Previous",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            // The stroke is null, so the cap, join, width and miter values draw nothing; only the
            // black fill shows.
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType
            ) {
                // The first subpath runs from (17.694, 5.628) to (19, 6.395) and down to y 17.605.
                // It then goes to (17.724, 18.39), across to (8.25, 13.035) and to (8.22, 11.485),
                // and close() joins it back to the start.
                moveTo(17.694f, 5.628f)
                curveTo(18.27f, 5.273f, 19.0f, 5.7f, 19.0f, 6.395f)
                verticalLineToRelative(11.21f)
                curveToRelative(0.0f, 0.678f, -0.702f, 1.11f, -1.276f, 0.785f)
                lineTo(8.25f, 13.035f)
                curveToRelative(-0.586f, -0.33f, -0.603f, -1.196f, -0.03f, -1.55f)
                close()
                // The second subpath spans x 5 to 6.832 and y 5.5 to 18.454, clear of the first
                // subpath's x 8.22 to 19, so the nonzero rule has no overlap to resolve. It has no
                // close() but ends on its own start point.
                moveTo(5.917f, 5.5f)
                curveToRelative(0.506f, 0.0f, 0.915f, 0.375f, 0.915f, 0.836f)
                verticalLineToRelative(11.282f)
                curveToRelative(0.0f, 0.461f, -0.41f, 0.836f, -0.915f, 0.836f)
                reflectiveCurveTo(5.0f, 18.08f, 5.0f, 17.618f)
                verticalLineTo(6.336f)
                curveToRelative(0.0f, -0.462f, 0.411f, -0.836f, 0.917f, -0.836f)
            }
        }.build()
        return _previous!!
    }

private var _previous: ImageVector? = null
