/*
 * Builds the outlined newspaper icon from three solid black paths the first time it is read, and
 * caches it in a file-level var for later reads. The first path paints two rounded bars, the
 * second a rectangular frame, and the third the page border with its side column. Each path
 * applies its own fill rule to its own nodes only. The bars and frame fall inside the area the
 * third path leaves empty, so they show as solid marks on an open page.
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
 * Private to this file, so each icon file holds its own instance. It is null until the first
 * build.
 */
private var cache: ImageVector? = null
private fun noOp() {}

public val NewspaperOutlined: ImageVector
    get() {
        val existing = cache
        // A non-null value means an earlier read already built the icon, so it is returned
        // unchanged.
        if (existing != null) return existing
        val icon = ImageVector.Builder(
            name = "NewspaperOutlined",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // These are the same two bars that Newspaper leaves as holes, drawn here as filled
            // shapes with their arcs swept the other way. They do not overlap, so NonZero paints
            // both in full.
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(13.688f, 17.0f)
                    arcToRelative(0.56f, 0.56f, 0.0f, false, true, 0.562f, 0.556f)
                    arcToRelative(0.56f, 0.56f, 0.0f, false, true, -0.562f, 0.555f)
                    horizontalLineToRelative(-6.75f)
                    arcToRelative(0.56f, 0.56f, 0.0f, false, true, -0.563f, -0.555f)
                    arcToRelative(0.56f, 0.56f, 0.0f, false, true, 0.563f, -0.556f)
                    close()
                    moveTo(13.688f, 14.223f)
                    // The curve rounds the right end from (13.688, 14.223) to (14.25, 14.777), and
                    // the following arc finishes it at (13.688, 15.333).
                    curveToRelative(0.31f, 0.0f, 0.562f, 0.248f, 0.562f, 0.554f)
                    arcToRelative(0.56f, 0.56f, 0.0f, false, true, -0.562f, 0.556f)
                    horizontalLineToRelative(-6.75f)
                    arcToRelative(0.56f, 0.56f, 0.0f, false, true, -0.563f, -0.556f)
                    curveToRelative(0.0f, -0.306f, 0.252f, -0.554f, 0.563f, -0.554f)
                    close()
                }.nodes,
                fill = SolidColor(Color.Black),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.NonZero,
            )
            // EvenOdd turns this path into a frame. The outer rounded rectangle spans x 6.375 to
            // 14.25 and y 5.333 to 12.0. The inner rectangle, from (7.5, 6.444) to (13.125,
            // 10.889), lies inside it and is left unfilled.
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(13.688f, 5.333f)
                    curveToRelative(0.31f, 0.0f, 0.562f, 0.229f, 0.562f, 0.51f)
                    verticalLineToRelative(5.648f)
                    curveToRelative(0.0f, 0.281f, -0.252f, 0.509f, -0.562f, 0.509f)
                    horizontalLineToRelative(-6.75f)
                    curveToRelative(-0.311f, 0.0f, -0.563f, -0.228f, -0.563f, -0.509f)
                    verticalLineTo(5.843f)
                    curveToRelative(0.0f, -0.281f, 0.252f, -0.51f, 0.563f, -0.51f)
                    close()
                    moveTo(7.5f, 6.444f)
                    verticalLineToRelative(4.445f)
                    horizontalLineToRelative(5.625f)
                    verticalLineTo(6.444f)
                    close()
                }.nodes,
                fill = SolidColor(Color.Black),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.EvenOdd,
            )
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(16.5f, 2.0f)
                    curveToRelative(0.621f, 0.0f, 1.125f, 0.498f, 1.125f, 1.111f)
                    verticalLineToRelative(7.778f)
                    horizontalLineToRelative(2.25f)
                    curveToRelative(0.621f, 0.0f, 1.125f, 0.497f, 1.125f, 1.111f)
                    verticalLineToRelative(7.5f)
                    // This curve ends at (18.75, 21.984), and the next lineTo steps down to y 22.0
                    // before the bottom edge runs left to x 4.125.
                    curveToRelative(0.0f, 1.287f, -0.984f, 2.346f, -2.25f, 2.484f)
                    lineTo(18.75f, 22.0f)
                    lineTo(4.125f, 22.0f)
                    arcTo(1.12f, 1.12f, 0.0f, false, true, 3.0f, 20.889f)
                    lineTo(3.0f, 3.11f)
                    curveTo(3.0f, 2.498f, 3.504f, 2.0f, 4.125f, 2.0f)
                    close()
                    // The inner page area runs from x 4.688 to about 16.08 and from y 3.667 to
                    // 20.333. EvenOdd leaves it unfilled, so the painted border is 1.688 wide on
                    // the left (4.688 - 3.0) and 1.667 wide at the top.
                    moveTo(4.688f, 20.333f)
                    lineTo(16.08f, 20.333f)
                    arcToRelative(2.5f, 2.5f, 0.0f, false, true, -0.143f, -0.833f)
                    lineTo(15.937f, 3.667f)
                    lineTo(4.688f, 3.667f)
                    close()
                    // The same 1.687-wide column as in Newspaper. Here it cuts an opening in the
                    // filled region between x 15.937 and 21.
                    moveTo(17.625f, 19.5f)
                    curveToRelative(0.0f, 0.46f, 0.378f, 0.833f, 0.844f, 0.833f)
                    arcToRelative(0.84f, 0.84f, 0.0f, false, false, 0.843f, -0.833f)
                    verticalLineToRelative(-6.944f)
                    horizontalLineToRelative(-1.687f)
                    close()
                }.nodes,
                fill = SolidColor(Color.Black),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.EvenOdd,
            )
        }.build()
        // The icon is assigned only after build() returns, so the cache never holds a partly built
        // icon.
        cache = icon
        return icon
    }
