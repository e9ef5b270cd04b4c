/*
 * Builds a leftward arrow icon as one filled path on a 24 by 24 viewport. The path is created on
 * the first read of the getter and kept in a private file-level variable for every later read.
 * Since stroke is null, the stroke settings passed to path() have no visible effect.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

val ArrowLeft: ImageVector
    get() {
        if (arrowLeft != null) return arrowLeft!!
        arrowLeft = ImageVector.Builder(
            name = "ArrowLeft",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).path(
            fill = SolidColor(Color(0xFF000000)),
            stroke = null,
            fillAlpha = 1f,
            strokeAlpha = 1f,
            strokeLineWidth = 0.0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4.0f,
            pathFillType = DefaultFillType
        ) {
            moveTo(11.44f, 4.248f)
            arcToRelative(0.846f, 0.846f, 0.0f, false, true, 1.197f, 1.196f)
            lineToRelative(-5.751f, 5.71f)
            // This is the top edge of the shaft, running from x 6.886 to 19.155 at y 11.154; the
            // following arc drops 1.692 to the bottom edge.
            horizontalLineToRelative(12.269f)
            arcToRelative(0.846f, 0.846f, 0.0f, false, true, 0.0f, 1.692f)
            horizontalLineTo(6.885f)
            lineToRelative(5.752f, 5.71f)
            arcToRelative(0.846f, 0.846f, 0.0f, false, true, -1.196f, 1.196f)
            lineToRelative(-7.258f, -7.308f)
            arcToRelative(0.63f, 0.63f, 0.0f, false, true, 0.0f, -0.888f)
            // close() draws the last straight edge from the tip at (4.183, 11.556) back to (11.44,
            // 4.248), forming the upper outer side of the head.
            close()
        }.build()

        return arrowLeft!!
    }

/**
 * Stays null until the first read of ArrowLeft.
 */
private var arrowLeft: ImageVector? = null
