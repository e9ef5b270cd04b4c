/*
 * Builds a 24 by 24 downward arrow icon as one filled path on first read of the getter, stores it
 * in a private file-level variable, and returns that same instance on every later read. The
 * outline traces a vertical shaft ending in a chevron head near the bottom. The last curve lands
 * on the start point, so no close() call is needed.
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

val ArrowDown: ImageVector
    get() {
        // The !! is required because Kotlin cannot smart cast a mutable top-level var after a null
        // check.
        if (arrowDown != null) return arrowDown!!
        arrowDown = ImageVector.Builder(
            name = "ArrowDown",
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
            curveToRelative(0.467f, 0.0f, 0.845f, 0.379f, 0.846f, 0.845f)
            // The shaft is 1.692 units wide, from x 11.154 to 12.846, and this edge runs from y
            // 4.845 down to 17.115.
            verticalLineToRelative(12.27f)
            lineToRelative(5.71f, -5.752f)
            arcToRelative(0.846f, 0.846f, 0.0f, false, true, 1.196f, 1.196f)
            lineToRelative(-7.308f, 7.258f)
            arcToRelative(0.63f, 0.63f, 0.0f, false, true, -0.888f, 0.0f)
            lineTo(4.248f, 12.56f)
            arcToRelative(0.846f, 0.846f, 0.0f, false, true, 1.196f, -1.196f)
            lineToRelative(5.71f, 5.751f)
            verticalLineTo(4.845f)
            curveToRelative(0.0f, -0.467f, 0.38f, -0.845f, 0.846f, -0.845f)
        }.build()

        return arrowDown!!
    }

/**
 * Stays null until the first read of ArrowDown.
 */
private var arrowDown: ImageVector? = null
