/*
 * Builds a 24 by 24 plus icon as a single filled path and caches it in a file-private variable, so
 * only the first read of Plus runs the builder.
 */
@file:JvmName("PlusKt")

package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var cachedIcon: ImageVector? = null

val Plus: ImageVector
    get() {
        val existed = cachedIcon
        if (existed != null) return existed

        val icon = ImageVector.Builder(
            name = "Plus",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineMiter = 4.0f
            ) {
                // Traces the outline from the top tip: bars 1.5 wide span 2 to 22 on both axes,
                // and each end is rounded with a 0.75 radius.
                moveTo(12.0f, 2.0f)
                // Starting at the tip splits the top cap into two quarter arcs, this one and the
                // closing arcTo; each of the other three caps is a single half-circle arc.
                arcToRelative(0.75f, 0.75f, 0.0f, false, true, 0.75f, 0.75f)
                verticalLineToRelative(8.5f)
                horizontalLineToRelative(8.5f)
                arcToRelative(0.75f, 0.75f, 0.0f, false, true, 0.0f, 1.5f)
                horizontalLineToRelative(-8.5f)
                verticalLineToRelative(8.5f)
                arcToRelative(0.75f, 0.75f, 0.0f, false, true, -1.5f, 0.0f)
                verticalLineToRelative(-8.5f)
                horizontalLineToRelative(-8.5f)
                arcToRelative(0.75f, 0.75f, 0.0f, false, true, 0.0f, -1.5f)
                horizontalLineToRelative(8.5f)
                verticalLineToRelative(-8.5f)
                arcTo(0.75f, 0.75f, 0.0f, false, true, 12.0f, 2.0f)
            }
        }.build()

        cachedIcon = icon
        return icon
    }
