/*
 * Builds a 24 by 24 dp filled icon on first read of the property and caches it. The icon is one
 * path with five closed subpaths: a rounded block spanning x 2 to 12 and four 2-unit-high bars
 * with rounded ends. Later reads return the stored instance from the private field at the bottom
 * of the file.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val Headline: ImageVector
    get() {
        if (_headline != null) {
            return _headline!!
        }
        _headline = Builder(
            name = "Headline", defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f
        ).apply {
            // Each bar's rounded end is one cubic curve to the bar's midline plus a reflective
            // curve whose first control point mirrors the previous one. This gives a symmetric cap
            // from only four numbers.
            path(
                fill = SolidColor(Color.Black), strokeLineWidth = 0.0f,
                strokeLineMiter = 4.0f
            ) {
                // Bottom full-width bar: from (21.063, 18) it caps out to x 22, runs left to 2.938
                // at y 20, caps round to x 2 and closes. It covers y 18 to 20.
                moveTo(21.063f, 18.0f)
                curveToRelative(0.517f, 0.0f, 0.937f, 0.448f, 0.937f, 1.0f)
                reflectiveCurveToRelative(-0.42f, 1.0f, -0.937f, 1.0f)
                horizontalLineTo(2.938f)
                curveTo(2.42f, 20.0f, 2.0f, 19.552f, 2.0f, 19.0f)
                reflectiveCurveToRelative(0.42f, -1.0f, 0.938f, -1.0f)
                close()
                // Rounded block from x 2 to 12 and y 8.667 to 15.333, with corner radii of 1.25 by
                // 1.333. Its top and bottom line up with the top of the y 8.667 bar and the bottom
                // of the y 13.333 bar.
                moveTo(10.75f, 8.667f)
                curveToRelative(0.69f, 0.0f, 1.25f, 0.597f, 1.25f, 1.333f)
                verticalLineToRelative(4.0f)
                curveToRelative(0.0f, 0.736f, -0.56f, 1.333f, -1.25f, 1.333f)
                horizontalLineToRelative(-7.5f)
                curveTo(2.56f, 15.333f, 2.0f, 14.736f, 2.0f, 14.0f)
                verticalLineToRelative(-4.0f)
                curveToRelative(0.0f, -0.736f, 0.56f, -1.333f, 1.25f, -1.333f)
                close()
                // Short bars start at x 14.5 (21.063 - 5.625 - 0.938), so they sit beside the
                // block. Bar tops are spaced 4.667 apart, from y 4 to y 18.
                moveTo(21.063f, 13.333f)
                curveToRelative(0.517f, 0.0f, 0.937f, 0.448f, 0.937f, 1.0f)
                reflectiveCurveToRelative(-0.42f, 1.0f, -0.937f, 1.0f)
                horizontalLineToRelative(-5.625f)
                curveToRelative(-0.518f, 0.0f, -0.938f, -0.448f, -0.938f, -1.0f)
                reflectiveCurveToRelative(0.42f, -1.0f, 0.938f, -1.0f)
                close()
                moveTo(21.063f, 8.667f)
                curveToRelative(0.517f, 0.0f, 0.937f, 0.448f, 0.937f, 1.0f)
                reflectiveCurveToRelative(-0.42f, 1.0f, -0.937f, 1.0f)
                horizontalLineToRelative(-5.625f)
                curveToRelative(-0.518f, 0.0f, -0.938f, -0.448f, -0.938f, -1.0f)
                reflectiveCurveToRelative(0.42f, -1.0f, 0.938f, -1.0f)
                close()
                moveTo(21.063f, 4.0f)
                curveToRelative(0.517f, 0.0f, 0.937f, 0.448f, 0.937f, 1.0f)
                reflectiveCurveToRelative(-0.42f, 1.0f, -0.937f, 1.0f)
                horizontalLineTo(2.938f)
                curveTo(2.42f, 6.0f, 2.0f, 5.552f, 2.0f, 5.0f)
                reflectiveCurveToRelative(0.42f, -1.0f, 0.938f, -1.0f)
                close()
            }
        }
            .build()

        return _headline!!
    }

private var _headline: ImageVector? = null
