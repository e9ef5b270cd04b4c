/*
 * Builds and caches a 24 by 24 icon from two black paths. The first path fills an oval and a
 * rounded bar solid using NonZero. The second path uses EvenOdd to cut an inner triangle out of a
 * rounded outer triangle, leaving only a frame. The oval and bar fall inside that cut-out
 * triangle, so they show as separate marks within the frame. The getter fills the private field on
 * first access and returns the stored instance after that.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.EvenOdd
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val WarningOutlined: ImageVector
    get() {
        if (_warningOutlined != null) {
            return _warningOutlined!!
        }
        _warningOutlined = Builder(name = "WarningOutlined", defaultWidth =
                24.0.dp, defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight =
                24.0f).apply {
            // The oval and bar use the same coordinates as the holes in the Warning icon but are
            // traced in the opposite direction. Under NonZero, a lone closed shape is filled
            // whatever its direction.
            path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                moveTo(12.008f, 16.225f)
                curveToRelative(0.42f, 0.0f, 0.762f, 0.32f, 0.762f, 0.716f)
                reflectiveCurveToRelative(-0.341f, 0.717f, -0.762f, 0.717f)
                curveToRelative(-0.42f, 0.0f, -0.761f, -0.321f, -0.761f, -0.717f)
                reflectiveCurveToRelative(0.34f, -0.716f, 0.761f, -0.716f)
                moveTo(12.002f, 10.017f)
                curveToRelative(0.422f, 0.0f, 0.764f, 0.322f, 0.764f, 0.72f)
                verticalLineToRelative(3.342f)
                curveToRelative(0.0f, 0.397f, -0.342f, 0.719f, -0.764f, 0.719f)
                curveToRelative(-0.421f, 0.0f, -0.763f, -0.322f, -0.763f, -0.72f)
                verticalLineToRelative(-3.342f)
                curveToRelative(0.0f, -0.397f, 0.341f, -0.719f, 0.763f, -0.719f)
            }
            path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = EvenOdd) {
                moveTo(11.101f, 3.512f)
                curveToRelative(0.38f, -0.682f, 1.417f, -0.682f, 1.798f, 0.0f)
                lineToRelative(8.983f, 16.09f)
                curveToRelative(0.355f, 0.635f, -0.136f, 1.398f, -0.9f, 1.398f)
                horizontalLineTo(3.018f)
                curveToRelative(-0.764f, 0.0f, -1.254f, -0.763f, -0.9f, -1.399f)
                close()
                // The inner triangle's base at y 19.567, set against the outer bottom edge at y
                // 21.0, leaves a frame 1.433 thick along the bottom.
                moveTo(3.857f, 19.567f)
                horizontalLineToRelative(16.286f)
                lineTo(12.0f, 4.982f)
                close()
            }
        }
        .build()
        return _warningOutlined!!
    }

private var _warningOutlined: ImageVector? = null
