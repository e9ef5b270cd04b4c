/*
 * Builds a star outline as a cached Compose ImageVector: the getter fills cachedStarOutlined on
 * the first read and returns that instance afterwards. The one path holds two closed subpaths, a
 * smaller inner star and a larger outer star. Even-odd fill leaves unpainted the area inside both,
 * so only the band between them shows.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Null until the getter first builds the icon.
 */
private var cachedStarOutlined: ImageVector? = null

public val StarOutlined: ImageVector
    get() {
        // Kotlin does not smart-cast a top-level var, so !! is still needed after the null check.
        if (cachedStarOutlined != null) return cachedStarOutlined!!
        cachedStarOutlined = ImageVector.Builder(
            name = "StarOutlined",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
        ).apply {
            // Even-odd fill paints a point only when it lies inside an odd number of subpaths, so
            // the inner star becomes a hole in the outer one.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                strokeAlpha = 1.0f,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                // As the first command, moveToRelative measures from the origin, so the inner star
                // starts at (12, 5.048), 1.512 units below the outer star's top edge at 3.536.
                moveToRelative(12.0f, 5.048f)
                lineToRelative(-1.84f, 3.511f)
                curveToRelative(-0.373f, 0.71f, -1.092f, 1.201f, -1.924f, 1.315f)
                lineToRelative(-4.116f, 0.563f)
                lineTo(7.1f, 13.17f)
                curveToRelative(0.602f, 0.553f, 0.876f, 1.348f, 0.734f, 2.128f)
                lineToRelative(-0.703f, 3.86f)
                lineToRelative(3.682f, -1.823f)
                arcToRelative(2.7f, 2.7f, 0.0f, false, true, 2.376f, 0.0f)
                lineToRelative(3.682f, 1.822f)
                lineToRelative(-0.703f, -3.859f)
                arcToRelative(2.32f, 2.32f, 0.0f, false, true, 0.734f, -2.128f)
                lineToRelative(2.979f, -2.733f)
                lineToRelative(-4.116f, -0.563f)
                curveToRelative(-0.832f, -0.114f, -1.551f, -0.605f, -1.923f, -1.315f)
                close()
                // Second subpath, the outer star, starts at the right end of its rounded top tip
                // and is traced toward the left.
                moveTo(12.916f, 3.536f)
                curveToRelative(-0.375f, -0.715f, -1.457f, -0.715f, -1.832f, 0.0f)
                lineTo(8.785f, 7.921f)
                arcToRelative(1.02f, 1.02f, 0.0f, false, true, -0.769f, 0.526f)
                lineToRelative(-5.14f, 0.703f)
                curveToRelative(-0.838f, 0.115f, -1.173f, 1.084f, -0.566f, 1.64f)
                lineToRelative(3.72f, 3.413f)
                curveToRelative(0.24f, 0.221f, 0.35f, 0.54f, 0.293f, 0.851f)
                lineToRelative(-0.878f, 4.82f)
                curveToRelative(-0.143f, 0.785f, 0.733f, 1.384f, 1.482f, 1.013f)
                lineToRelative(4.598f, -2.275f)
                curveToRelative(0.297f, -0.147f, 0.653f, -0.147f, 0.95f, 0.0f)
                lineToRelative(4.598f, 2.275f)
                curveToRelative(0.75f, 0.371f, 1.625f, -0.228f, 1.482f, -1.013f)
                lineToRelative(-0.878f, -4.82f)
                arcToRelative(0.93f, 0.93f, 0.0f, false, true, 0.294f, -0.85f)
                lineToRelative(3.72f, -3.414f)
                curveToRelative(0.606f, -0.556f, 0.271f, -1.525f, -0.567f, -1.64f)
                lineToRelative(-5.14f, -0.703f)
                arcToRelative(1.02f, 1.02f, 0.0f, false, true, -0.77f, -0.526f)
                close()
            }
        }.build()
        return cachedStarOutlined!!
    }
