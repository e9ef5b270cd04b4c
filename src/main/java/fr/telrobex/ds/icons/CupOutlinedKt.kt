/*
 * Builds the outlined cup glyph the first time CupOutlined is read, stores it in a file-private
 * cache and returns that ImageVector afterwards. It is one even-odd path: the first subpath is the
 * outer silhouette, and each later closed subpath lies inside it, so EvenOdd paints them as holes
 * and only the outline remains. Moving a subpath outside the silhouette would make it a painted
 * shape instead of a hole.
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

/**
 * Null until the first read; set once and kept.
 */
private var cachedCupOutlined: ImageVector? = null

public val CupOutlined: ImageVector
    get() {
        if (cachedCupOutlined != null) return cachedCupOutlined!!
        cachedCupOutlined = Builder(name = "CupOutlined", defaultWidth = 24.0.dp, defaultHeight =
                24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color.Black), fillAlpha = 1.0f, stroke = null, strokeAlpha =
                    1.0f, strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin =
                    DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType = PathFillType.EvenOdd) {
                // Outer silhouette, starting at the top right of the cup at (16.842,2) and
                // returning there through close(); it reaches from 2 to 22 on both axes.
                moveTo(16.842f, 2.0f)
                curveToRelative(0.271f, 0.0f, 0.633f, 0.273f, 0.633f, 0.728f)
                curveToRelative(0.0f, 0.364f, -0.09f, 1.545f, -0.09f, 2.0f)
                horizontalLineToRelative(3.801f)
                curveToRelative(0.452f, 0.0f, 0.723f, 0.272f, 0.814f, 0.544f)
                curveToRelative(0.0f, 2.546f, -1.538f, 6.364f, -5.973f, 6.819f)
                curveToRelative(-0.362f, 0.818f, -1.086f, 2.273f, -2.352f, 2.909f)
                verticalLineToRelative(2.545f)
                horizontalLineToRelative(1.99f)
                curveToRelative(0.362f, 0.0f, 0.634f, 0.365f, 0.634f, 0.728f)
                verticalLineToRelative(3.09f)
                curveToRelative(0.0f, 0.273f, -0.271f, 0.637f, -0.724f, 0.637f)
                lineTo(8.517f, 22.0f)
                arcToRelative(0.716f, 0.716f, 0.0f, isMoreThanHalf = false, isPositiveArc =
                        true, -0.725f, -0.727f)
                verticalLineToRelative(-3.0f)
                arcToRelative(0.62f, 0.62f, 0.0f, isMoreThanHalf = false, isPositiveArc = true,
                        0.633f, -0.636f)
                horizontalLineToRelative(1.991f)
                verticalLineToRelative(-2.455f)
                curveToRelative(-1.538f, -0.728f, -2.172f, -2.546f, -2.443f, -3.0f)
                curveTo(3.99f, 11.727f, 2.0f, 8.637f, 2.0f, 5.364f)
                curveToRelative(0.0f, -0.363f, 0.271f, -0.636f, 0.724f, -0.636f)
                horizontalLineToRelative(3.801f)
                curveToRelative(0.0f, -0.273f, -0.09f, -1.455f, -0.09f, -2.091f)
                curveToRelative(0.0f, -0.273f, 0.271f, -0.637f, 0.723f, -0.637f)
                close()
                // Base plate hole: x 9.149 to 14.852, y 19 to 20.637.
                moveTo(9.149f, 20.637f)
                horizontalLineToRelative(5.703f)
                lineTo(14.852f, 19.0f)
                lineTo(9.149f, 19.0f)
                close()
                // Stem slot hole, 0.363 wide, from y 15.546 down to 17.637.
                moveTo(11.773f, 17.637f)
                horizontalLineToRelative(0.363f)
                verticalLineToRelative(-2.091f)
                horizontalLineToRelative(-0.363f)
                close()
                // Bowl hole: two curves meet at (11.955,14.183) and end at (16.117,3.818), and
                // close() draws the straight top edge back to (7.792,3.363).
                moveTo(7.792f, 3.363f)
                curveToRelative(0.0f, 0.455f, 0.272f, 10.82f, 4.163f, 10.82f)
                curveToRelative(3.8f, 0.0f, 4.162f, -10.365f, 4.162f, -10.82f)
                close()
                // Left handle hole, from (3.447,6.091) out to (7.43,10.727) and back along the
                // inner side to (6.615,6.091).
                moveTo(3.447f, 6.091f)
                curveToRelative(0.272f, 2.363f, 1.81f, 4.18f, 3.983f, 4.636f)
                curveToRelative(-0.543f, -1.728f, -0.815f, -4.273f, -0.815f, -4.636f)
                close()
                moveTo(17.295f, 6.091f)
                // Right after moveTo there is no earlier curve to mirror, so the first control
                // point is the current point (17.295,6.091); the curve ends at (16.479,10.727) and
                // the next one returns to (20.462,6.091).
                reflectiveCurveToRelative(-0.182f, 2.727f, -0.816f, 4.636f)
                curveToRelative(2.534f, -0.637f, 3.711f, -2.545f, 3.983f, -4.636f)
                close()
            }
        }
        .build()
        return cachedCupOutlined!!
    }
