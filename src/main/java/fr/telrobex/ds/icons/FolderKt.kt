/*
 * Lazily builds the Folder image on the first access, keeps it in _folder and returns that
 * instance on each later access. One black path applies the even-odd rule to three closed
 * subpaths: an outer outline, then two rounded bars inside it. Because the bars are inside the
 * outline, they come out as cut-outs, not filled shapes.
 */
@file:JvmName("FolderKt")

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
public val Folder: ImageVector
    get() {
        if (_folder != null) {
            return _folder!!
        }
        _folder = Builder(name = "Folder", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color.Black), fillAlpha = 1.0f, stroke = null, strokeAlpha
                    = 1.0f, strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = PathFillType.EvenOdd) {
                // From (11.474, 4) the outer outline curves to (13.053, 5.5) and steps right along
                // y 7 to x 20.421. It then runs down the right side to y 18.5, along the bottom at
                // y 20 and up the left side at x 2, and a slanted edge with a 1.6-radius arc
                // brings it to (5.021, 4).
                moveTo(11.474f, 4.0f)
                curveToRelative(0.872f, 0.0f, 1.579f, 0.672f, 1.579f, 1.5f)
                lineTo(13.053f, 7.0f)
                horizontalLineToRelative(7.368f)
                curveTo(21.293f, 7.0f, 22.0f, 7.672f, 22.0f, 8.5f)
                verticalLineToRelative(10.0f)
                curveToRelative(0.0f, 0.828f, -0.707f, 1.5f, -1.58f, 1.5f)
                lineTo(3.58f, 20.0f)
                curveTo(2.706f, 20.0f, 2.0f, 19.328f, 2.0f, 18.5f)
                verticalLineToRelative(-10.0f)
                quadToRelative(0.0f, -0.05f, 0.003f, -0.098f)
                lineTo(2.0f, 8.375f)
                verticalLineToRelative(-0.477f)
                curveToRelative(0.0f, -0.26f, 0.072f, -0.517f, 0.208f, -0.744f)
                lineTo(3.65f, 4.756f)
                arcTo(1.6f, 1.6f, 0.0f, false, true, 5.021f, 4.0f)
                close()
                // Each bar is a capsule 1.5 tall, and the reflective curves mirror the previous
                // control point so both rounded ends match. This bar spans x 5.158 to 11.474 and y
                // 12.5 to 14.
                moveTo(5.947f, 12.5f)
                curveToRelative(-0.436f, 0.0f, -0.789f, 0.336f, -0.789f, 0.75f)
                reflectiveCurveToRelative(0.353f, 0.75f, 0.79f, 0.75f)
                horizontalLineToRelative(4.737f)
                curveToRelative(0.435f, 0.0f, 0.789f, -0.336f, 0.789f, -0.75f)
                reflectiveCurveToRelative(-0.354f, -0.75f, -0.79f, -0.75f)
                close()
                moveTo(5.947f, 10.0f)
                curveToRelative(-0.436f, 0.0f, -0.789f, 0.336f, -0.789f, 0.75f)
                reflectiveCurveToRelative(0.353f, 0.75f, 0.79f, 0.75f)
                // This bar uses 6.841 where the lower bar uses 4.737, so it ends at x 13.578 and
                // is longer than the bar below it.
                horizontalLineToRelative(6.841f)
                curveToRelative(0.436f, 0.0f, 0.79f, -0.336f, 0.79f, -0.75f)
                reflectiveCurveToRelative(-0.354f, -0.75f, -0.79f, -0.75f)
                close()
            }
        }
        .build()
        return _folder!!
    }

private var _folder: ImageVector? = null
