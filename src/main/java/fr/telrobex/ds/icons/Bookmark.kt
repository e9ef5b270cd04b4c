/*
 * Builds a filled bookmark icon as a Compose ImageVector the first time bookmark is read, and
 * caches it in a file-private variable. It is a single closed path with a notched bottom, filled
 * black on a 24 by 24 grid.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

/**
 * Null until the first read; then it holds the vector that later reads return.
 */
private var bookmarkCache: ImageVector? = null

val bookmark: ImageVector
    get() {
        bookmarkCache?.let { return it }

        val builder = ImageVector.Builder(
            name = "Bookmark",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        )

        builder.addPath(
            pathData = PathBuilder().apply {
                // Traced from the top right: down the right edge to y 21.429, then diagonally in
                // to (12.648, 18.36), across a small arc to (11.352, 18.36) and out to (5.907,
                // 21.903). The close draws the top edge back from (6.167, 2).
                moveTo(17.833f, 2f)
                curveTo(18.478f, 2f, 19f, 2.51f, 19f, 3.139f)
                verticalLineToRelative(18.29f)
                curveToRelative(0f, 0.456f, -0.519f, 0.727f, -0.907f, 0.474f)
                lineToRelative(-5.445f, -3.543f)
                arcToRelative(1.19f, 1.19f, 0f, false, false, -1.296f, 0f)
                lineToRelative(-5.445f, 3.543f)
                curveToRelative(-0.388f, 0.253f, -0.907f, -0.019f, -0.907f, -0.473f)
                verticalLineTo(3.139f)
                curveTo(5f, 2.509f, 5.522f, 2f, 6.167f, 2f)
                close()
            }.nodes,
            pathFillType = DefaultFillType,
            name = "",
            fill = SolidColor(Color.Black),
            fillAlpha = 1f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4f,
        )

        // The vector is stored so later reads skip building.
        return builder.build().also { bookmarkCache = it }
    }
