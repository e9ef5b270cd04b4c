/*
 * Builds a filled round dot as a Compose ImageVector the first time bullet is read, and caches it
 * in a file-private variable.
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
private var bulletCache: ImageVector? = null

val bullet: ImageVector
    get() {
        bulletCache?.let { return it }

        val builder = ImageVector.Builder(
            name = "Bullet",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        )

        builder.addPath(
            pathData = PathBuilder().apply {
                // Two half-circle arcs of radius 6 run from (12, 6) down to (12, 18) and back.
                // Together they give a disc centred at (12, 12) that spans half the 24-unit width.
                // Two arcs are needed because one arc cannot both start and end at the same point
                // and trace a circle.
                moveTo(12f, 6f)
                arcToRelative(6f, 6f, 0f, true, true, 0f, 12f)
                arcToRelative(6f, 6f, 0f, false, true, 0f, -12f)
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
        return builder.build().also { bulletCache = it }
    }
