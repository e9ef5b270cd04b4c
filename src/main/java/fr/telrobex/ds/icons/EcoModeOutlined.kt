/*
 * Builds the black 24 by 24 dp EcoModeOutlined vector on first read and caches it in a
 * file-private slot. A single even-odd path holds two contours: the outer edge, and an inner
 * contour just inside it whose enclosed area becomes a hole. The narrow slots are traced as inward
 * notches of the inner contour, so they fall outside the hole and stay painted, which is the
 * reverse of the filled EcoMode icon.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var cachedVector: ImageVector? = null

private fun preview() {}

public val EcoModeOutlined: ImageVector
    get() {
        if (cachedVector != null) return cachedVector!!
        val vector = ImageVector.Builder(
            name = "EcoModeOutlined",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            path(
                fill = SolidColor(Color(0xFF000000)),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd
            ) {
                // The outer contour is never closed explicitly, but its last curve ends exactly at
                // (21.186, 2.0), so the implied closing edge has zero length.
                moveTo(21.186f, 2.0f)
                curveToRelative(0.214f, 0.0f, 0.416f, 0.082f, 0.58f, 0.233f)
                arcToRelative(0.82f, 0.82f, 0.0f, false, true, 0.233f, 0.612f)
                curveToRelative(-0.006f, 0.113f, -0.158f, 2.87f, -0.952f, 6.305f)
                curveToRelative(-0.473f, 2.03f, -1.071f, 3.871f, -1.783f, 5.479f)
                curveToRelative(-0.908f, 2.043f, -1.998f, 3.714f, -3.252f, 4.969f)
                arcTo(8.15f, 8.15f, 0.0f, false, true, 10.207f, 22.0f)
                arcToRelative(8.17f, 8.17f, 0.0f, false, true, -5.205f, -1.86f)
                curveToRelative(-0.01f, -0.008f, -0.727f, -0.584f, -1.14f, -1.141f)
                curveToRelative(-2.666f, -3.24f, -2.452f, -8.02f, 0.535f, -11.009f)
                curveTo(5.65f, 6.736f, 7.322f, 5.644f, 9.363f, 4.736f)
                curveToRelative(1.607f, -0.712f, 3.448f, -1.317f, 5.477f, -1.784f)
                curveToRelative(3.434f, -0.794f, 6.187f, -0.946f, 6.346f, -0.952f)
                // Measured from the current point (21.186, 2.0), this move starts the inner
                // contour at (20.31, 3.684); the contour also ends exactly at that point.
                moveToRelative(-0.876f, 1.684f)
                arcToRelative(41.0f, 41.0f, 0.0f, false, false, -5.117f, 0.838f)
                curveToRelative(-3.0f, 0.7f, -7.11f, 2.062f, -9.649f, 4.603f)
                lineToRelative(0.006f, -0.013f)
                curveToRelative(-2.357f, 2.358f, -2.564f, 6.13f, -0.535f, 8.727f)
                lineToRelative(1.998f, -2.0f)
                verticalLineToRelative(-3.58f)
                // Under SVG arc rules a radius too small for its chord is scaled up: the chord
                // here is 1.613 against a diameter of 1.61, so the radius grows to about 0.8065,
                // and the large-arc flag gives a half circle.
                arcToRelative(0.805f, 0.805f, 0.0f, true, true, 1.613f, 0.0f)
                verticalLineToRelative(1.967f)
                lineToRelative(1.411f, -1.407f)
                verticalLineTo(9.24f)
                curveToRelative(0.0f, -0.448f, 0.36f, -0.807f, 0.807f, -0.807f)
                // A reflected curve mirrors the previous control point through the current point,
                // so the rounded slot end stays smooth while giving only the second control point
                // and the end point.
                reflectiveCurveToRelative(0.806f, 0.359f, 0.806f, 0.806f)
                verticalLineToRelative(1.967f)
                lineToRelative(2.093f, -2.093f)
                arcToRelative(0.796f, 0.796f, 0.0f, false, true, 1.134f, 0.006f)
                curveToRelative(0.151f, 0.158f, 0.24f, 0.36f, 0.233f, 0.574f)
                arcToRelative(0.83f, 0.83f, 0.0f, false, true, -0.239f, 0.568f)
                lineToRelative(-2.093f, 2.094f)
                horizontalLineToRelative(1.967f)
                curveToRelative(0.448f, 0.0f, 0.807f, 0.359f, 0.807f, 0.806f)
                reflectiveCurveToRelative(-0.36f, 0.807f, -0.807f, 0.807f)
                horizontalLineToRelative(-3.58f)
                lineTo(9.76f, 15.38f)
                horizontalLineToRelative(1.967f)
                curveToRelative(0.447f, 0.0f, 0.806f, 0.359f, 0.806f, 0.806f)
                reflectiveCurveToRelative(-0.359f, 0.808f, -0.806f, 0.808f)
                horizontalLineToRelative(-3.58f)
                // After the last slot the inner contour reaches (6.149, 18.992), and its arcs and
                // curves then run back up the right side to the contour's start.
                lineToRelative(-1.998f, 1.998f)
                arcToRelative(6.6f, 6.6f, 0.0f, false, false, 4.058f, 1.394f)
                arcToRelative(6.54f, 6.54f, 0.0f, false, false, 4.664f, -1.93f)
                curveToRelative(2.54f, -2.547f, 3.908f, -6.651f, 4.6f, -9.652f)
                curveToRelative(0.492f, -2.125f, 0.732f, -4.01f, 0.839f, -5.12f)
            }
        }.build()
        cachedVector = vector
        return vector
    }
