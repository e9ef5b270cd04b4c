/*
 * Builds the filled share-arrow icon once, stores it in a private field and returns that cached
 * ImageVector on every later read. It is a single contour: an arrow head pointing right with a
 * tail that curves down to the lower left. It uses the default fill type because the shape has no
 * hole.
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

@Suppress("ObjectPropertyName")
public val Share: ImageVector
    get() {
        // The field is never reset here, so after the first successful build every read returns
        // this same object.
        if (_share != null) {
            return _share!!
        }
        _share = Builder(name = "Share", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f, autoMirror = false,).apply {
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                // The small arc ends at (13.479, 2.231), and the line then runs to the right side
                // of the head at (21.768, 10.245), where a short curve forms the tip.
                moveTo(12.595f, 2.057f)
                arcToRelative(0.84f, 0.84f, 0.0f, false, true, 0.884f, 0.174f)
                lineToRelative(8.289f, 8.014f)
                curveToRelative(0.309f, 0.299f, 0.309f, 0.777f, 0.0f, 1.077f)
                lineToRelative(-8.289f, 8.013f)
                arcToRelative(0.84f, 0.84f, 0.0f, false, true, -0.884f, 0.174f)
                arcToRelative(0.77f, 0.77f, 0.0f, false, true, -0.504f, -0.713f)
                verticalLineToRelative(-4.464f)
                curveToRelative(-2.384f, 0.021f, -3.935f, 0.442f, -5.116f, 1.354f)
                curveToRelative(-1.339f, 1.033f, -2.325f, 2.326f, -3.374f, 5.32f)
                curveToRelative(-0.127f, 0.36f, -0.385f, 1.066f, -0.926f, 0.988f)
                curveToRelative(-0.483f, -0.069f, -0.682f, -0.609f, -0.675f, -0.989f)
                curveToRelative(0.09f, -5.166f, 0.65f, -8.541f, 2.329f, -10.843f)
                curveToRelative(1.63f, -2.235f, 4.186f, -3.109f, 7.762f, -3.262f)
                // verticalLineTo is absolute, so only y changes, to 2.77, while x stays at 12.091.
                // The last curve then lands exactly on the start point (12.595, 2.057), so the
                // outline meets itself without a close() call.
                verticalLineTo(2.77f)
                curveToRelative(0.0f, -0.313f, 0.199f, -0.595f, 0.504f, -0.713f)
            }
        }
        .build()
        return _share!!
    }

private var _share: ImageVector? = null
