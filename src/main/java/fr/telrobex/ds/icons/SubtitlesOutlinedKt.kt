/*
 * Builds a 24 by 24 dp vector drawing on the first read of the public property and stores it in a
 * file-private field, so later reads get the same instance back. The drawing is one even-odd
 * filled path with six subpaths. These are a rounded outer frame with a tab below it, an inner
 * rectangle that the even-odd rule cuts out as a hole, and four rounded bars inside that hole. The
 * bars are covered three times, so they are filled again.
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

/**
 * Null until the getter first runs. Nothing in this file ever clears it.
 */
private var subtitlesOutlinedCache: ImageVector? = null

private fun preview() {}

/**
 * Icône `subtitlesOutlined`.
 */
public val SubtitlesOutlined: ImageVector
    get() {
        // While an instance is stored, the builder below is skipped.
        if (subtitlesOutlinedCache != null) return subtitlesOutlinedCache!!
        subtitlesOutlinedCache = ImageVector.Builder(name = "SubtitlesOutlined", defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f,
                    pathFillType = PathFillType.EvenOdd) {
                // The inner rectangle spans x 3.5 to 20.5 (3.5 + 17) and y 4.584 to 16.201 (4.584
                // + 11.617). It lies inside the outer outline, so it becomes the hole that leaves
                // only a frame.
                moveTo(3.5f, 4.584f)
                horizontalLineToRelative(17.0f)
                verticalLineToRelative(11.617f)
                horizontalLineToRelative(-17.0f)
                close()
                moveTo(2.0f, 4.056f)
                curveTo(2.0f, 3.473f, 2.448f, 3.0f, 3.0f, 3.0f)
                horizontalLineToRelative(18.0f)
                curveToRelative(0.552f, 0.0f, 1.0f, 0.473f, 1.0f, 1.056f)
                lineTo(22.0f, 16.73f)
                curveToRelative(0.0f, 0.584f, -0.448f, 1.056f, -1.0f, 1.056f)
                // From (21, 17.785) the tab goes left to x 19.75 and down 2.686 to y 20.471. It
                // then rounds to (18.896, 20.844) and rejoins the lower edge at (16, 17.785).
                horizontalLineToRelative(-1.25f)
                verticalLineToRelative(2.686f)
                curveToRelative(0.0f, 0.47f, -0.539f, 0.706f, -0.854f, 0.373f)
                lineTo(16.0f, 17.785f)
                lineTo(3.0f, 17.785f)
                curveToRelative(-0.552f, 0.0f, -1.0f, -0.473f, -1.0f, -1.056f)
                close()
                moveTo(15.75f, 13.033f)
                curveToRelative(-0.414f, 0.0f, -0.75f, 0.354f, -0.75f, 0.792f)
                curveToRelative(0.0f, 0.437f, 0.336f, 0.792f, 0.75f, 0.792f)
                horizontalLineToRelative(2.5f)
                curveToRelative(0.414f, 0.0f, 0.75f, -0.355f, 0.75f, -0.792f)
                reflectiveCurveToRelative(-0.336f, -0.792f, -0.75f, -0.792f)
                close()
                // This bar spans x 4.5 to 8.5 and y 10.393 to 11.977. Its last curve lands back on
                // (4.5, 11.185) without a close, and the relative move below is measured from that
                // point.
                moveTo(4.5f, 11.185f)
                curveToRelative(0.0f, -0.438f, 0.336f, -0.792f, 0.75f, -0.792f)
                horizontalLineToRelative(2.5f)
                curveToRelative(0.414f, 0.0f, 0.75f, 0.354f, 0.75f, 0.792f)
                curveToRelative(0.0f, 0.437f, -0.336f, 0.792f, -0.75f, 0.792f)
                horizontalLineToRelative(-2.5f)
                curveToRelative(-0.414f, 0.0f, -0.75f, -0.355f, -0.75f, -0.792f)
                // Adding 0.75 and 1.848 gives (5.25, 13.033), the top-left of a lower bar that
                // reaches x 13.5.
                moveToRelative(0.75f, 1.848f)
                curveToRelative(-0.414f, 0.0f, -0.75f, 0.354f, -0.75f, 0.792f)
                curveToRelative(0.0f, 0.437f, 0.336f, 0.792f, 0.75f, 0.792f)
                horizontalLineToRelative(7.5f)
                curveToRelative(0.414f, 0.0f, 0.75f, -0.355f, 0.75f, -0.792f)
                reflectiveCurveToRelative(-0.336f, -0.792f, -0.75f, -0.792f)
                close()
                moveTo(10.0f, 11.185f)
                curveToRelative(0.0f, -0.438f, 0.336f, -0.792f, 0.75f, -0.792f)
                horizontalLineToRelative(7.5f)
                curveToRelative(0.414f, 0.0f, 0.75f, 0.354f, 0.75f, 0.792f)
                curveToRelative(0.0f, 0.437f, -0.336f, 0.792f, -0.75f, 0.792f)
                horizontalLineToRelative(-7.5f)
                curveToRelative(-0.414f, 0.0f, -0.75f, -0.355f, -0.75f, -0.792f)
            }
        }.build()
        return subtitlesOutlinedCache!!
    }
