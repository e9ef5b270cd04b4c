/*
 * Builds a 24-by-24 vector icon from two solid black, unstroked paths the first time MuteOutlined
 * is read, and keeps it in a file-level cache so later reads return the same ImageVector without
 * rebuilding. The first path is an outline whose hollow centre comes from the even-odd rule. The
 * second is a separate cross filled with the non-zero rule.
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
 * Private at top level, so only this file sees it and each icon file keeps its own cache under the
 * same name. It stays null until the getter first completes.
 */
private var cache: ImageVector? = null
private fun noOp() {}

public val MuteOutlined: ImageVector
    get() {
        // Copying the var into a local lets Kotlin smart-cast it to non-null, so the check and the
        // return use the same value.
        val existing = cache
        if (existing != null) return existing
        // The viewport and default size are both 24, so one path unit is one dp when the icon is
        // drawn at its default size.
        val icon = ImageVector.Builder(
            name = "MuteOutlined",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(11.442f, 4.594f)
                    curveToRelative(0.34f, -0.236f, 0.81f, 0.0f, 0.81f, 0.407f)
                    lineTo(12.252f, 19.0f)
                    curveToRelative(0.0f, 0.406f, -0.47f, 0.643f, -0.81f, 0.407f)
                    // Relative to the end of the previous curve, (11.442, 19.407), so this lands
                    // at (6.218, 15.773).
                    lineToRelative(-5.224f, -3.634f)
                    arcToRelative(0.52f, 0.52f, 0.0f, false, false, -0.297f, -0.094f)
                    lineTo(3.025f, 15.679f)
                    arcToRelative(1.013f, 1.013f, 0.0f, false, true, -1.025f, -1.0f)
                    lineTo(2.0f, 9.32f)
                    curveToRelative(0.0f, -0.552f, 0.46f, -1.0f, 1.025f, -1.0f)
                    horizontalLineToRelative(2.896f)
                    curveToRelative(0.106f, 0.0f, 0.21f, -0.032f, 0.297f, -0.092f)
                    close()
                    // This subpath runs from (7.112, 9.449) to the edge at x 10.715 and lies
                    // wholly inside the outer one, which spans x 2 to 12.252. Under EvenOdd,
                    // points inside both are crossed twice and left unfilled, whichever way each
                    // subpath winds.
                    moveTo(7.112f, 9.449f)
                    arcToRelative(2.1f, 2.1f, 0.0f, false, true, -1.191f, 0.371f)
                    lineTo(3.538f, 9.82f)
                    verticalLineToRelative(4.358f)
                    horizontalLineToRelative(2.383f)
                    curveToRelative(0.373f, 0.0f, 0.738f, 0.1f, 1.057f, 0.287f)
                    lineToRelative(0.134f, 0.085f)
                    lineToRelative(3.603f, 2.507f)
                    lineTo(10.715f, 6.942f)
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
            // Each path applies its own fill rule to its own nodes, so the first path's hole does
            // not affect this cross. From (20.688, 8.719), the arc and curve reach (21.774,
            // 9.779), and the next step lands on the centre (19.238, 12.252). Each arm reaches
            // 2.536 across from that centre.
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(20.688f, 8.719f)
                    arcToRelative(0.78f, 0.78f, 0.0f, false, true, 1.086f, 0.0f)
                    curveToRelative(0.3f, 0.293f, 0.3f, 0.767f, 0.0f, 1.06f)
                    lineToRelative(-2.536f, 2.473f)
                    lineToRelative(2.536f, 2.473f)
                    curveToRelative(0.3f, 0.293f, 0.3f, 0.768f, 0.0f, 1.06f)
                    arcToRelative(0.783f, 0.783f, 0.0f, false, true, -1.087f, 0.0f)
                    lineToRelative(-2.536f, -2.472f)
                    lineToRelative(-2.536f, 2.472f)
                    arcToRelative(0.78f, 0.78f, 0.0f, false, true, -1.087f, 0.0f)
                    arcToRelative(0.737f, 0.737f, 0.0f, false, true, 0.0f, -1.06f)
                    lineToRelative(2.536f, -2.473f)
                    lineToRelative(-2.536f, -2.474f)
                    arcToRelative(0.736f, 0.736f, 0.0f, false, true, 0.0f, -1.06f)
                    arcToRelative(0.78f, 0.78f, 0.0f, false, true, 1.087f, 0.0f)
                    lineToRelative(2.536f, 2.474f)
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
        }.build()
        // The icon is stored only after build() returns, so a failed build leaves the cache null.
        // Every later read then takes the early return above.
        cache = icon
        return icon
    }
