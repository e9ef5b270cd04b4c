/*
 * Builds the Subtitles icon once into cachedSubtitles and returns that ImageVector on every read
 * after the first. Its single even-odd path holds a rounded box with a tail below it, followed by
 * four pill-shaped bars inside the box. Since each bar lies inside the box, the fill leaves the
 * bars as cut-outs in two rows.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var cachedSubtitles: ImageVector? = null

public val Subtitles: ImageVector
    get() {
        // The !! is required since a top-level var cannot be smart-cast.
        if (cachedSubtitles != null) return cachedSubtitles!!
        cachedSubtitles = ImageVector.Builder(
            name = "Subtitles",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                strokeAlpha = 1.0f,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                // Outer box spans x 2 to 22 and y 3 to 17.785 with 1-unit corners; at the bottom
                // right it steps left 1.25 to x 19.75, drops 2.686 to 20.471, curves to about
                // (18.896, 20.845) and lines back to (16, 17.785), forming the tail.
                moveTo(21.0f, 3.0f)
                curveToRelative(0.552f, 0.0f, 1.0f, 0.473f, 1.0f, 1.056f)
                lineTo(22.0f, 16.73f)
                curveToRelative(0.0f, 0.583f, -0.448f, 1.055f, -1.0f, 1.055f)
                horizontalLineToRelative(-1.25f)
                verticalLineToRelative(2.686f)
                curveToRelative(0.0f, 0.47f, -0.538f, 0.706f, -0.854f, 0.374f)
                lineTo(16.0f, 17.785f)
                lineTo(3.0f, 17.785f)
                curveToRelative(-0.552f, 0.0f, -1.0f, -0.472f, -1.0f, -1.055f)
                lineTo(2.0f, 4.056f)
                curveTo(2.0f, 3.473f, 2.448f, 3.0f, 3.0f, 3.0f)
                close()
                // Each bar is 1.584 tall with 0.75-radius caps; reflectiveCurveToRelative mirrors
                // the previous control point, so a curve and its reflection make one round cap.
                // This bar runs 7.5 from x 5.25, covering 4.5 to 13.5 at y 13.033 to 14.617.
                moveTo(5.25f, 13.033f)
                curveToRelative(-0.414f, 0.0f, -0.75f, 0.355f, -0.75f, 0.792f)
                reflectiveCurveToRelative(0.336f, 0.792f, 0.75f, 0.792f)
                horizontalLineToRelative(7.5f)
                curveToRelative(0.414f, 0.0f, 0.75f, -0.354f, 0.75f, -0.792f)
                curveToRelative(0.0f, -0.437f, -0.336f, -0.792f, -0.75f, -0.792f)
                close()
                // Same shape, 2.5 long, covering x 15 to 19 on the lower row.
                moveTo(15.75f, 13.033f)
                curveToRelative(-0.414f, 0.0f, -0.75f, 0.355f, -0.75f, 0.792f)
                reflectiveCurveToRelative(0.336f, 0.792f, 0.75f, 0.792f)
                horizontalLineToRelative(2.5f)
                curveToRelative(0.414f, 0.0f, 0.75f, -0.354f, 0.75f, -0.792f)
                curveToRelative(0.0f, -0.437f, -0.336f, -0.792f, -0.75f, -0.792f)
                close()
                // Upper row, y 10.393 to 11.977: a 2.5 bar from x 4.5 to 8.5, then a 7.5 bar from
                // 10 to 19, reversing the lower row's order of lengths.
                moveTo(5.25f, 10.393f)
                curveToRelative(-0.414f, 0.0f, -0.75f, 0.354f, -0.75f, 0.792f)
                curveToRelative(0.0f, 0.437f, 0.336f, 0.792f, 0.75f, 0.792f)
                horizontalLineToRelative(2.5f)
                curveToRelative(0.414f, 0.0f, 0.75f, -0.355f, 0.75f, -0.792f)
                reflectiveCurveToRelative(-0.336f, -0.792f, -0.75f, -0.792f)
                close()
                moveTo(10.75f, 10.393f)
                curveToRelative(-0.414f, 0.0f, -0.75f, 0.354f, -0.75f, 0.792f)
                curveToRelative(0.0f, 0.437f, 0.336f, 0.792f, 0.75f, 0.792f)
                horizontalLineToRelative(7.5f)
                curveToRelative(0.414f, 0.0f, 0.75f, -0.355f, 0.75f, -0.792f)
                reflectiveCurveToRelative(-0.336f, -0.792f, -0.75f, -0.792f)
                close()
            }
        }.build()
        return cachedSubtitles!!
    }
