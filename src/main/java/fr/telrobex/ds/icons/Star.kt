/*
 * Builds a filled five-pointed star as a Compose ImageVector the first time Star is read, keeps it
 * in cachedStar, and returns that same instance on later reads. The path is traced once on a 24 by
 * 24 viewport, so at the 24 dp default size one path unit is one dp.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Holds the built star; stays null until the getter first runs.
 */
private var cachedStar: ImageVector? = null

public val Star: ImageVector
    get() {
        // Kotlin does not smart-cast a top-level var, so the null check still needs !! to return
        // the value.
        if (cachedStar != null) return cachedStar!!
        cachedStar = ImageVector.Builder(
            name = "Star",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
        ).apply {
            // No stroke brush is passed, so only the black fill draws; DefaultFillType is nonzero,
            // which fills the single closed outline solid.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                strokeAlpha = 1.0f,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType,
            ) {
                // Starts at the left end of the rounded top tip; the relative curve ends at
                // (12.916, 3.536) and the outline then runs clockwise through each rounded point.
                moveTo(11.084f, 3.536f)
                curveToRelative(0.375f, -0.715f, 1.457f, -0.715f, 1.832f, 0.0f)
                lineToRelative(2.299f, 4.385f)
                curveToRelative(0.149f, 0.284f, 0.436f, 0.48f, 0.769f, 0.525f)
                lineToRelative(5.14f, 0.704f)
                curveToRelative(0.838f, 0.114f, 1.173f, 1.084f, 0.567f, 1.64f)
                lineToRelative(-3.72f, 3.413f)
                curveToRelative(-0.24f, 0.221f, -0.35f, 0.54f, -0.294f, 0.852f)
                lineToRelative(0.878f, 4.82f)
                curveToRelative(0.143f, 0.784f, -0.732f, 1.383f, -1.482f, 1.013f)
                lineToRelative(-4.597f, -2.276f)
                arcToRelative(1.08f, 1.08f, 0.0f, false, false, -0.951f, 0.0f)
                lineToRelative(-4.598f, 2.276f)
                curveToRelative(-0.75f, 0.37f, -1.625f, -0.229f, -1.482f, -1.014f)
                lineToRelative(0.878f, -4.82f)
                arcToRelative(0.93f, 0.93f, 0.0f, false, false, -0.294f, -0.85f)
                lineTo(2.31f, 10.79f)
                curveToRelative(-0.606f, -0.556f, -0.27f, -1.526f, 0.567f, -1.64f)
                lineToRelative(5.14f, -0.704f)
                arcToRelative(1.02f, 1.02f, 0.0f, false, false, 0.77f, -0.525f)
                close()
            }
        }.build()
        return cachedStar!!
    }
