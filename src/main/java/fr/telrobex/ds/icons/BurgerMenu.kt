/*
 * Builds a three-bar menu icon as a Compose ImageVector the first time burgerMenu is read, and
 * caches it in a file-private variable. One path holds three closed, round-ended bars, filled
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
private var burgerMenuCache: ImageVector? = null

val burgerMenu: ImageVector
    get() {
        burgerMenuCache?.let { return it }

        val builder = ImageVector.Builder(
            name = "BurgerMenu",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        )

        builder.addPath(
            pathData = PathBuilder().apply {
                // Each bar starts at its top-right point and arcs round a right cap of radius
                // 0.75. It then runs left along the bottom, arcs round the left cap and closes
                // along the top, so it spans x 2 to 22 and is 1.5 units tall. The bars start at y
                // 17.25, 11.25 and 5.25, which puts them 6 units apart with the middle one centred
                // on y 12.
                moveTo(21.25f, 17.25f)
                arcToRelative(0.75f, 0.75f, 0f, false, true, 0f, 1.5f)
                horizontalLineTo(2.75f)
                arcToRelative(0.75f, 0.75f, 0f, false, true, 0f, -1.5f)
                close()
                moveTo(21.25f, 11.25f)
                arcToRelative(0.75f, 0.75f, 0f, false, true, 0f, 1.5f)
                horizontalLineTo(2.75f)
                arcToRelative(0.75f, 0.75f, 0f, false, true, 0f, -1.5f)
                close()
                moveTo(21.25f, 5.25f)
                arcToRelative(0.75f, 0.75f, 0f, false, true, 0f, 1.5f)
                horizontalLineTo(2.75f)
                arcToRelative(0.75f, 0.75f, 0f, false, true, 0f, -1.5f)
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

        // The vector is stored so later reads return it from the early check.
        return builder.build().also { burgerMenuCache = it }
    }
