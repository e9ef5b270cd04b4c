/*
 * Builds an outlined bell icon as a Compose ImageVector the first time bellOutlined is read, and
 * keeps it in a file-private variable. One path carries an outer silhouette and two inner
 * subpaths. The even-odd fill rule turns the inner subpaths into holes, leaving a hollow body and
 * a hollow clapper on a 24 by 24 grid.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

/**
 * Null until the first read; then it holds the built vector that later reads return.
 */
private var bellOutlinedCache: ImageVector? = null

val bellOutlined: ImageVector
    get() {
        // Later reads return here without rebuilding.
        bellOutlinedCache?.let { return it }

        val builder = ImageVector.Builder(
            name = "BellOutlined",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        )

        builder.addPath(
            pathData = PathBuilder().apply {
                // Outer silhouette. Unlike the filled bell, the base and clapper form one shape.
                // From (20.47, 19) the line runs left to (15.944, 19), the curves dip to (12, 22)
                // and rise back to (8.056, 19), and the outline then continues to the left edge at
                // x 3.
                moveTo(12f, 2f)
                curveToRelative(2.57f, 0f, 4.3f, 0.983f, 5.384f, 2.18f)
                curveToRelative(1.06f, 1.174f, 1.499f, 2.553f, 1.499f, 3.37f)
                verticalLineToRelative(5.172f)
                curveToRelative(0f, 1.302f, 0.31f, 1.967f, 0.617f, 2.303f)
                curveToRelative(0.302f, 0.332f, 0.673f, 0.422f, 0.97f, 0.422f)
                arcToRelative(0.53f, 0.53f, 0f, false, true, 0.53f, 0.532f)
                verticalLineToRelative(2.49f)
                arcToRelative(0.53f, 0.53f, 0f, false, true, -0.53f, 0.531f)
                horizontalLineToRelative(-4.526f)
                curveToRelative(-0.3f, 1.565f, -1.793f, 3f, -3.944f, 3f)
                reflectiveCurveToRelative(-3.645f, -1.435f, -3.944f, -3f)
                horizontalLineTo(3.529f)
                arcTo(0.53f, 0.53f, 0f, false, true, 3f, 18.469f)
                verticalLineToRelative(-2.49f)
                arcToRelative(0.53f, 0.53f, 0f, false, true, 0.53f, -0.532f)
                curveToRelative(0.448f, 0f, 0.795f, -0.103f, 1.052f, -0.406f)
                curveToRelative(0.277f, -0.328f, 0.535f, -0.99f, 0.535f, -2.32f)
                verticalLineTo(8.126f)
                curveToRelative(0f, -1.282f, 0.41f, -2.815f, 1.496f, -4.034f)
                curveTo(7.712f, 2.858f, 9.453f, 2f, 12f, 2f)
                // Hole in the clapper, from (9.62, 19) down to (12, 20.5) and back up to (14.38,
                // 19). This leaves a band 1.5 units thick above the outer bottom at y 22.
                moveTo(9.62f, 19f)
                curveToRelative(0.27f, 0.753f, 1.043f, 1.5f, 2.38f, 1.5f)
                reflectiveCurveToRelative(2.11f, -0.747f, 2.38f, -1.5f)
                close()
                // Hole in the body. It runs down to a flat base at y 17.5 between x 4.5 and 19.5.
                // Even-odd filling therefore leaves a wall 1.5 units thick at the top, from y 2 to
                // 3.5, and a base strip from y 17.5 to 19.
                moveTo(12f, 3.5f)
                curveToRelative(-2.186f, 0f, -3.494f, 0.72f, -4.267f, 1.588f)
                curveToRelative(-0.795f, 0.893f, -1.116f, 2.047f, -1.116f, 3.037f)
                verticalLineToRelative(4.597f)
                curveToRelative(0f, 1.468f, -0.275f, 2.56f, -0.89f, 3.288f)
                arcToRelative(2.54f, 2.54f, 0f, false, true, -1.227f, 0.803f)
                verticalLineToRelative(0.687f)
                horizontalLineToRelative(15f)
                verticalLineToRelative(-0.72f)
                arcToRelative(2.74f, 2.74f, 0f, false, true, -1.108f, -0.743f)
                curveToRelative(-0.65f, -0.71f, -1.01f, -1.796f, -1.01f, -3.315f)
                verticalLineTo(7.55f)
                curveToRelative(0f, -0.405f, -0.27f, -1.434f, -1.11f, -2.363f)
                curveTo(15.471f, 4.302f, 14.144f, 3.5f, 12f, 3.5f)
            }.nodes,
            pathFillType = PathFillType.EvenOdd,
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
        return builder.build().also { bellOutlinedCache = it }
    }
