/*
 * Builds a filled bell icon as a Compose ImageVector the first time bell is read, and keeps it in
 * a file-private variable for later reads. One path holds two subpaths, a clapper and the bell
 * body, on a 24 by 24 grid, filled solid black with no stroke.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

/**
 * Null until bell is first read; after that it holds the vector that later reads return.
 */
private var bellCache: ImageVector? = null

val bell: ImageVector
    get() {
        // Later reads return here without building the path again.
        bellCache?.let { return it }

        // Viewport units map one to one onto the 24 dp default size.
        val builder = ImageVector.Builder(
            name = "Bell",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        )

        builder.addPath(
            pathData = PathBuilder().apply {
                // Clapper: the relative curve ends at (12, 22) and the reflected curve ends at (8,
                // 19.5). The close then draws the straight top edge back to (16, 19.5), which lies
                // below the body's bottom edge near y 18.
                moveTo(16f, 19.5f)
                curveToRelative(-0.491f, 1.358f, -2.08f, 2.5f, -4f, 2.5f)
                reflectiveCurveToRelative(-3.509f, -1.142f, -4f, -2.5f)
                close()
                // Body outline, traced clockwise from the top centre. It has no explicit close,
                // and the fill joins its last point, which is (12, 2) again.
                moveTo(12f, 2f)
                curveToRelative(2.57f, 0f, 4.3f, 0.983f, 5.384f, 2.18f)
                curveToRelative(1.06f, 1.174f, 1.499f, 2.553f, 1.499f, 3.37f)
                verticalLineToRelative(5.172f)
                curveToRelative(0f, 1.302f, 0.31f, 1.967f, 0.617f, 2.303f)
                curveToRelative(0.302f, 0.332f, 0.673f, 0.422f, 0.97f, 0.422f)
                arcToRelative(0.53f, 0.53f, 0f, false, true, 0.53f, 0.532f)
                verticalLineTo(17.5f)
                arcToRelative(0.53f, 0.53f, 0f, false, true, -0.53f, 0.531f)
                lineTo(12f, 18f)
                horizontalLineTo(3.5f)
                arcToRelative(0.48f, 0.48f, 0f, false, true, -0.5f, -0.5f)
                verticalLineToRelative(-1.521f)
                arcToRelative(0.53f, 0.53f, 0f, false, true, 0.53f, -0.532f)
                curveToRelative(0.448f, 0f, 0.795f, -0.103f, 1.052f, -0.406f)
                curveToRelative(0.277f, -0.328f, 0.535f, -0.99f, 0.535f, -2.32f)
                verticalLineTo(8.126f)
                curveToRelative(0f, -1.282f, 0.41f, -2.815f, 1.496f, -4.034f)
                curveTo(7.712f, 2.858f, 9.453f, 2f, 12f, 2f)
            }.nodes,
            pathFillType = DefaultFillType,
            name = "",
            fill = SolidColor(Color.Black),
            fillAlpha = 1f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4f,
        )

        // The vector is stored before it is returned, so the next read takes the early return.
        return builder.build().also { bellCache = it }
    }
