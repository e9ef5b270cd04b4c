/*
 * Builds a rightward arrow icon as one filled path on a 24 by 24 viewport. It is created on the
 * first read of the getter and cached in a private file-level variable afterwards. At the 24dp
 * default size, one viewport unit maps to one dp.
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

val ArrowRight: ImageVector
    get() {
        if (arrowRight != null) return arrowRight!!
        arrowRight = ImageVector.Builder(
            name = "ArrowRight",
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
            // The outline starts at the outer corner of the upper arm. Its arcs and straight runs
            // reach the tip at x 19.817 and come back without close(), because the final arc lands
            // exactly on (11.363, 4.248).
            moveTo(11.363f, 4.248f)
            arcToRelative(0.846f, 0.846f, 0.0f, false, true, 1.196f, 0.0f)
            lineToRelative(7.258f, 7.308f)
            arcToRelative(0.63f, 0.63f, 0.0f, false, true, 0.0f, 0.888f)
            lineToRelative(-7.258f, 7.308f)
            arcToRelative(0.846f, 0.846f, 0.0f, false, true, -1.196f, -1.195f)
            lineToRelative(5.751f, -5.711f)
            // This is the bottom edge of the shaft at y 12.846, running left to x 4.845, where the
            // next arc rounds the tail.
            horizontalLineTo(4.845f)
            arcToRelative(0.846f, 0.846f, 0.0f, false, true, 0.0f, -1.692f)
            horizontalLineToRelative(12.27f)
            lineToRelative(-5.752f, -5.71f)
            arcToRelative(0.846f, 0.846f, 0.0f, false, true, 0.0f, -1.196f)
        }.build()

        return arrowRight!!
    }

/**
 * Stays null until the first read of ArrowRight.
 */
private var arrowRight: ImageVector? = null
