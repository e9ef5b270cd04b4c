/*
 * Builds a solid rounded square once, caches it in cachedStop and returns the cached ImageVector
 * on every later read.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var cachedStop: ImageVector? = null

public val Stop: ImageVector
    get() {
        // Top-level vars are never smart-cast, hence the !! after the null check.
        if (cachedStop != null) return cachedStop!!
        cachedStop = ImageVector.Builder(
            name = "Stop",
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
                pathFillType = DefaultFillType,
            ) {
                // Traces a 16 by 16 square from 4 to 20 on both axes with 2-unit corner arcs: (18,
                // 4) arcs to (20, 6), drops 12 to (20, 18), and the remaining arcs and edges
                // return clockwise to (6, 4) before close.
                moveTo(18.0f, 4.0f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, true, 2.0f, 2.0f)
                verticalLineToRelative(12.0f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, true, -2.0f, 2.0f)
                horizontalLineTo(6.0f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, true, -2.0f, -2.0f)
                verticalLineTo(6.0f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, true, 2.0f, -2.0f)
                close()
            }
        }.build()
        return cachedStop!!
    }
