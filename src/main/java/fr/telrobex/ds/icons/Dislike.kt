/*
 * Defines a 24×24 filled glyph as a Compose ImageVector that is built once and then reused. The
 * public getter checks the private _dislike field. While that field is null, it runs the Builder,
 * adds one black path made of two subpaths, calls build() and stores the result. Every later read
 * returns that same stored object without building again.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val Dislike: ImageVector
    get() {
        if (_dislike != null) {
            return _dislike!!
        }
        // A 24dp default size over a 24-unit viewport makes one path unit equal 1dp at the default
        // size; drawn at 48dp, each unit becomes 2dp.
        _dislike = Builder(name = "Dislike", defaultWidth = 24.0.dp, defaultHeight =
                24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            // stroke is null, so the stroke width, cap, join and miter arguments draw nothing and
            // the shape comes only from the fill. DefaultFillType is the non-zero winding rule, so
            // each closed outline here is filled solid.
            path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth =
                    0.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter =
                    4.0f, pathFillType = DefaultFillType) {
                // The first subpath starts at (17.901, 2.004). Each
                // curveToRelative/reflectiveCurveToRelative pair builds one rounded lobe on the
                // right edge, 2.662 units tall (1.331 twice). The reflective call mirrors the
                // previous control point, so the two halves of a lobe meet smoothly.
                moveTo(17.901f, 2.004f)
                curveToRelative(0.687f, 0.0f, 1.245f, 0.596f, 1.245f, 1.331f)
                reflectiveCurveToRelative(-0.558f, 1.331f, -1.245f, 1.331f)
                // Between lobes, a short horizontal step and two small curves form a notch 0.409
                // units tall (0.204 + 0.205) before the next lobe starts.
                horizontalLineToRelative(-0.112f)
                curveToRelative(-0.101f, 0.0f, -0.191f, 0.096f, -0.191f, 0.204f)
                curveToRelative(0.0f, 0.109f, 0.09f, 0.205f, 0.191f, 0.205f)
                horizontalLineToRelative(0.924f)
                curveToRelative(0.687f, 0.0f, 1.244f, 0.596f, 1.244f, 1.33f)
                reflectiveCurveToRelative(-0.557f, 1.331f, -1.244f, 1.331f)
                horizontalLineToRelative(-0.142f)
                curveToRelative(-0.1f, 0.0f, -0.191f, 0.097f, -0.191f, 0.205f)
                reflectiveCurveToRelative(0.09f, 0.204f, 0.191f, 0.205f)
                horizontalLineToRelative(0.913f)
                curveToRelative(0.687f, 0.0f, 1.244f, 0.596f, 1.244f, 1.33f)
                reflectiveCurveToRelative(-0.557f, 1.33f, -1.244f, 1.33f)
                horizontalLineToRelative(-0.118f)
                curveToRelative(-0.101f, 0.0f, -0.192f, 0.097f, -0.192f, 0.206f)
                reflectiveCurveToRelative(0.09f, 0.205f, 0.192f, 0.205f)
                horizontalLineToRelative(0.044f)
                lineToRelative(0.846f, -0.013f)
                curveToRelative(0.675f, 0.0f, 1.244f, 0.627f, 1.244f, 1.367f)
                reflectiveCurveToRelative(-0.557f, 1.33f, -1.244f, 1.33f)
                // This runs the bottom of the lobe column 4.99 units back to the left, to x ≈
                // 15.27, before the outline turns down toward its lowest point near y 22.0.
                lineToRelative(-4.99f, 0.025f)
                horizontalLineToRelative(-0.017f)
                curveToRelative(-0.338f, 0.012f, -0.681f, 0.054f, -0.906f, 0.403f)
                reflectiveCurveToRelative(-0.13f, 0.698f, -0.017f, 1.03f)
                lineToRelative(0.01f, 0.03f)
                curveToRelative(0.136f, 0.367f, 0.277f, 0.734f, 0.412f, 1.095f)
                curveToRelative(0.13f, 0.337f, 0.265f, 0.675f, 0.389f, 1.012f)
                lineToRelative(0.061f, 0.18f)
                lineToRelative(0.034f, 0.086f)
                curveToRelative(0.265f, 0.716f, 0.513f, 1.397f, 0.558f, 2.113f)
                curveToRelative(0.056f, 0.837f, -0.26f, 1.427f, -0.991f, 1.866f)
                curveToRelative(-0.31f, 0.175f, -0.592f, 0.259f, -0.857f, 0.259f)
                curveToRelative(-0.338f, 0.0f, -0.891f, -0.141f, -1.23f, -0.424f)
                curveToRelative(-0.286f, -0.235f, -0.495f, -0.56f, -0.703f, -0.909f)
                lineToRelative(-1.476f, -2.444f)
                curveToRelative(-0.8f, -1.337f, -1.639f, -2.71f, -2.46f, -4.059f)
                lineToRelative(-0.068f, -0.114f)
                curveToRelative(-0.31f, -0.518f, -0.257f, -1.081f, -0.257f, -1.707f)
                // This is the left edge at x ≈ 7.748, running up from y ≈ 12.34 to about 3.56.
                verticalLineToRelative(-8.78f)
                curveToRelative(0.0f, -1.035f, 0.485f, -1.56f, 1.437f, -1.56f)
                // Summed, the relative moves end at (9.185, 2.002), so close() draws the top edge
                // straight across to the start at x 17.901.
                close()
                // The second subpath is a separate rounded bar from x 2.5 to 6.268 and y 2.0 to
                // 13.998. Its right side stays about 1.48 units short of the first outline's left
                // edge, so the two shapes never overlap.
                moveTo(4.968f, 2.0f)
                curveToRelative(0.718f, 0.0f, 1.3f, 0.647f, 1.3f, 1.444f)
                verticalLineToRelative(9.11f)
                curveToRelative(0.0f, 0.797f, -0.582f, 1.444f, -1.3f, 1.444f)
                horizontalLineTo(3.8f)
                curveToRelative(-0.719f, 0.0f, -1.301f, -0.647f, -1.301f, -1.444f)
                verticalLineToRelative(-9.11f)
                // The absolute curveTo lands exactly on the corner (3.8, 2.0), which closes the
                // rounded top-left corner before close().
                curveTo(2.5f, 2.647f, 3.082f, 2.0f, 3.8f, 2.0f)
                close()
            }
        }.build()
        return _dislike!!
    }

/**
 * This field is file-private, so only the getter above reads or writes it, and nothing in this
 * file resets it to null once it is set.
 */
private var _dislike: ImageVector? = null
