/*
 * Builds the outlined share arrow as a cached ImageVector: the first read builds and stores it,
 * and later reads return the stored instance. One path holds the same outer arrow contour as the
 * filled Share icon plus a smaller inner arrow contour. Even-odd filling leaves the area inside
 * the inner contour empty, so only the border band between the two contours is painted.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

@Suppress("ObjectPropertyName")
public val ShareOutlined: ImageVector
    get() {
        if (_shareOutlined != null) {
            return _shareOutlined!!
        }
        _shareOutlined = Builder(name = "ShareOutlined", defaultWidth = 24.0.dp, defaultHeight =
                24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f, autoMirror = false,).apply {
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = PathFillType.EvenOdd) {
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
                verticalLineTo(2.77f)
                curveToRelative(0.0f, -0.313f, 0.199f, -0.595f, 0.504f, -0.713f)
                // The outer contour has just returned to (12.595, 2.057), so this relative move
                // starts the inner contour at (13.712, 7.647).
                moveToRelative(1.117f, 5.59f)
                curveToRelative(0.0f, 0.42f, -0.356f, 0.763f, -0.799f, 0.77f)
                curveToRelative(-3.814f, 0.052f, -5.953f, 0.84f, -7.251f, 2.62f)
                curveToRelative(-0.935f, 1.281f, -1.502f, 3.157f, -1.797f, 5.872f)
                curveToRelative(0.6f, -0.99f, 1.278f, -1.793f, 2.086f, -2.417f)
                curveToRelative(1.752f, -1.353f, 3.982f, -1.765f, 6.97f, -1.69f)
                curveToRelative(0.44f, 0.01f, 0.79f, 0.352f, 0.79f, 0.769f)
                verticalLineToRelative(3.344f)
                // Starting from (13.711, 16.915), these two lines form the inner tip near (20.054,
                // 10.783) and then climb to (13.712, 4.652). close() then draws the vertical edge
                // back down to (13.712, 7.647).
                lineToRelative(6.343f, -6.132f)
                lineToRelative(-6.342f, -6.131f)
                close()
            }
        }
        .build()
        // The field was assigned just above, so the non-null assertion holds on this path.
        return _shareOutlined!!
    }

private var _shareOutlined: ImageVector? = null
