/*
 * Builds an upward arrow icon as one filled path on a 24 by 24 viewport. It is built on the first
 * read of the getter and returned from a private file-level cache afterwards. The outline is a
 * vertical shaft topped by a chevron head whose tip sits at (12, 4).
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

val ArrowUp: ImageVector
    get() {
        if (arrowUp != null) return arrowUp!!
        arrowUp = ImageVector.Builder(
            name = "ArrowUp",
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
            moveTo(12.0f, 4.0f)
            curveToRelative(0.16f, 0.0f, 0.321f, 0.06f, 0.444f, 0.183f)
            lineToRelative(7.308f, 7.258f)
            arcToRelative(0.846f, 0.846f, 0.0f, false, true, -1.195f, 1.196f)
            lineToRelative(-5.711f, -5.751f)
            // This is the right edge of the shaft, running from y 6.886 down to 19.155 at x
            // 12.846; the arc below crosses 1.692 to the left edge.
            verticalLineToRelative(12.269f)
            arcToRelative(0.846f, 0.846f, 0.0f, false, true, -1.692f, 0.0f)
            verticalLineTo(6.885f)
            lineToRelative(-5.71f, 5.752f)
            arcToRelative(0.846f, 0.846f, 0.0f, false, true, -1.196f, -1.196f)
            lineToRelative(7.308f, -7.258f)
            // An absolute arcTo ends exactly at the starting tip (12, 4), closing the outline
            // without a close() call.
            arcTo(0.63f, 0.63f, 0.0f, false, true, 12.0f, 4.0f)
        }.build()

        return arrowUp!!
    }

/**
 * Stays null until the first read of ArrowUp.
 */
private var arrowUp: ImageVector? = null
