/*
 * Builds and caches a single-path 24 by 24 icon: a filled, rounded triangle, symmetric about x =
 * 12, from which EvenOdd fill cuts a small oval and a rounded vertical bar as holes. The getter
 * builds it once into the file-private field and returns that same instance afterwards.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.EvenOdd
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val Warning: ImageVector
    get() {
        // Kotlin can't smart-cast a mutable top-level property after a null check, so the `!!`
        // here and on the final return converts the field to non-null.
        if (_warning != null) {
            return _warning!!
        }
        _warning = Builder(name = "Warning", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            // Under EvenOdd, the oval and bar subpaths both lie inside the outer outline, so they
            // stay unpainted instead of being filled.
            path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = EvenOdd) {
                moveTo(11.101f, 3.512f)
                curveToRelative(0.38f, -0.682f, 1.417f, -0.682f, 1.798f, 0.0f)
                lineToRelative(8.983f, 16.09f)
                curveToRelative(0.355f, 0.635f, -0.136f, 1.398f, -0.9f, 1.398f)
                lineTo(3.018f, 21.0f)
                curveToRelative(-0.764f, 0.0f, -1.254f, -0.763f, -0.9f, -1.399f)
                close()
                moveTo(12.008f, 16.225f)
                curveToRelative(-0.42f, 0.0f, -0.761f, 0.32f, -0.761f, 0.716f)
                reflectiveCurveToRelative(0.34f, 0.716f, 0.761f, 0.716f)
                curveToRelative(0.42f, 0.0f, 0.762f, -0.32f, 0.762f, -0.716f)
                reflectiveCurveToRelative(-0.341f, -0.715f, -0.762f, -0.716f)
                // The oval ends back at its start, 12.008, 16.225, so this relative move lands on
                // 12.002, 10.017, which is the top of the bar.
                moveToRelative(-0.006f, -6.208f)
                curveToRelative(-0.421f, 0.0f, -0.763f, 0.322f, -0.763f, 0.72f)
                verticalLineToRelative(3.342f)
                curveToRelative(0.0f, 0.397f, 0.341f, 0.719f, 0.763f, 0.719f)
                reflectiveCurveToRelative(0.764f, -0.322f, 0.764f, -0.72f)
                verticalLineToRelative(-3.342f)
                curveToRelative(0.0f, -0.397f, -0.342f, -0.719f, -0.764f, -0.719f)
            }
        }
        .build()
        return _warning!!
    }

private var _warning: ImageVector? = null
