/*
 * Builds the Newspaper icon once as a single even-odd path on a 24-unit viewport and keeps it in
 * this file's cache for every later read. The first subpath is the page outline, and the four
 * after it all lie inside it, so the fill rule leaves each of them unfilled.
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
 * File-private, so it cannot clash with the same-named cache in the other icon files. It is null
 * until the getter first runs.
 */
private var cache: ImageVector? = null
private fun noOp() {}

public val Newspaper: ImageVector
    get() {
        val existing = cache
        // Once an icon is stored, this return skips the builder entirely.
        if (existing != null) return existing
        val icon = ImageVector.Builder(
            name = "Newspaper",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(16.5f, 2.0f)
                    curveToRelative(0.621f, 0.0f, 1.125f, 0.498f, 1.125f, 1.111f)
                    // The preceding curve ends at (17.625, 3.111). This edge runs down to y
                    // 10.889, where the outline steps 2.25 units wider to x 19.875.
                    verticalLineToRelative(7.778f)
                    horizontalLineToRelative(2.25f)
                    curveToRelative(0.621f, 0.0f, 1.125f, 0.497f, 1.125f, 1.111f)
                    verticalLineToRelative(7.5f)
                    curveToRelative(0.0f, 1.38f, -1.133f, 2.5f, -2.531f, 2.5f)
                    lineTo(4.125f, 22.0f)
                    // An absolute arc back to x 3.0, rounding the bottom-left corner of an outline
                    // that spans x 3 to 21 and y 2 to 22.
                    arcTo(1.12f, 1.12f, 0.0f, false, true, 3.0f, 20.889f)
                    lineTo(3.0f, 3.11f)
                    curveTo(3.0f, 2.498f, 3.504f, 2.0f, 4.125f, 2.0f)
                    close()
                    // A 1.687-wide strip from (17.625, 19.5) up to y 12.556. It sits inside the
                    // widened right section, so EvenOdd leaves it unfilled.
                    moveTo(17.625f, 19.5f)
                    curveToRelative(0.0f, 0.46f, 0.378f, 0.833f, 0.844f, 0.833f)
                    arcToRelative(0.84f, 0.84f, 0.0f, false, false, 0.843f, -0.833f)
                    verticalLineToRelative(-6.944f)
                    horizontalLineToRelative(-1.687f)
                    close()
                    moveTo(6.938f, 17.0f)
                    // Two arcs of radius 0.56 over a height of 1.111 round the left end of a bar.
                    // The bar runs 6.75 units to x 13.688 and is rounded the same way on the
                    // right.
                    arcToRelative(0.56f, 0.56f, 0.0f, false, false, -0.563f, 0.556f)
                    arcToRelative(0.56f, 0.56f, 0.0f, false, false, 0.563f, 0.555f)
                    horizontalLineToRelative(6.75f)
                    arcToRelative(0.56f, 0.56f, 0.0f, false, false, 0.562f, -0.555f)
                    arcToRelative(0.56f, 0.56f, 0.0f, false, false, -0.562f, -0.556f)
                    close()
                    moveTo(6.938f, 14.223f)
                    arcToRelative(0.56f, 0.56f, 0.0f, false, false, -0.563f, 0.554f)
                    arcToRelative(0.56f, 0.56f, 0.0f, false, false, 0.563f, 0.556f)
                    horizontalLineToRelative(6.75f)
                    arcToRelative(0.56f, 0.56f, 0.0f, false, false, 0.562f, -0.556f)
                    arcToRelative(0.56f, 0.56f, 0.0f, false, false, -0.562f, -0.554f)
                    close()
                    // A rounded rectangle from x 6.375 to 14.25 and y 5.333 to 12.0. Like the
                    // bars, it is left unfilled by EvenOdd rather than painted.
                    moveTo(6.938f, 5.333f)
                    curveToRelative(-0.311f, 0.0f, -0.563f, 0.229f, -0.563f, 0.51f)
                    verticalLineToRelative(5.648f)
                    curveToRelative(0.0f, 0.281f, 0.252f, 0.509f, 0.563f, 0.509f)
                    horizontalLineToRelative(6.75f)
                    curveToRelative(0.31f, 0.0f, 0.562f, -0.228f, 0.562f, -0.509f)
                    lineTo(14.25f, 5.843f)
                    curveToRelative(0.0f, -0.281f, -0.252f, -0.51f, -0.562f, -0.51f)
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
        cache = icon
        return icon
    }
