/*
 * Lazily builds and caches a 24 by 24 filled icon as a Compose ImageVector in a file-private var,
 * so only the first read of userInformation runs the builder and later reads return that same
 * instance. The drawing is one black path holding four subpaths that share a nonzero fill, so they
 * merge where they touch and the gaps between them come only from their coordinates.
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

/**
 * Stays null until the first read of userInformation, then holds the built vector for good.
 */
private var cachedUserInformation: ImageVector? = null

val userInformation: ImageVector
    get() {
        // A local val lets Kotlin smart-cast to non-null, which it refuses for a mutable top-level
        // var.
        val current = cachedUserInformation
        if (current != null) {
            return current
        }

        val vector = ImageVector.Builder(
            name = "UserInformation",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // Stroke is null, so the stroke width, cap, join and miter settings have no visible
            // effect; only the black fill is drawn.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType,
            ) {
                // Slanted bar whose relative steps end exactly back at (17.85, 14.82), e.g. the
                // last arc goes from (17.542, 14.948) by (0.308, -0.128), so the fill closes it
                // without close().
                moveTo(17.85f, 14.82f)
                curveToRelative(0.115f, 0f, 0.226f, 0.047f, 0.307f, 0.128f)
                lineToRelative(1.412f, 1.411f)
                curveToRelative(0.17f, 0.17f, 0.17f, 0.446f, 0f, 0.616f)
                lineToRelative(-4.9f, 4.897f)
                arcToRelative(0.44f, 0.44f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.308f, 0.128f)
                horizontalLineToRelative(-1.413f)
                arcToRelative(0.436f, 0.436f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.435f, -0.436f)
                verticalLineToRelative(-1.41f)
                curveToRelative(0f, -0.116f, 0.046f, -0.227f, 0.128f, -0.308f)
                lineToRelative(4.901f, -4.898f)
                arcToRelative(0.44f, 0.44f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0.308f, -0.128f)
                // Lower shape whose right edge runs by (-4.635, 4.632), parallel to the bar's long
                // edge, leaving a gap between the two.
                moveTo(4.206f, 15.242f)
                arcToRelative(14.56f, 14.56f, 0f, isMoreThanHalf = false, isPositiveArc = true, 11.981f, -1.116f)
                lineToRelative(-4.635f, 4.632f)
                curveToRelative(-0.37f, 0.37f, -0.578f, 0.872f, -0.578f, 1.395f)
                verticalLineToRelative(1.334f)
                horizontalLineTo(3.276f)
                curveToRelative(-0.566f, 0f, -1.026f, -0.459f, -1.026f, -1.025f)
                verticalLineToRelative(-1.853f)
                curveToRelative(0f, -1.391f, 0.747f, -2.676f, 1.956f, -3.367f)
                moveTo(19.622f, 12.956f)
                arcToRelative(0.637f, 0.637f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0.901f, 0f)
                lineToRelative(1.04f, 1.04f)
                curveToRelative(0.25f, 0.248f, 0.25f, 0.651f, 0f, 0.9f)
                lineToRelative(-0.95f, 0.95f)
                lineToRelative(-1.942f, -1.94f)
                close()
                // Four arcs of radius 5.13 through (16.618, 7.128), (11.488, 12.257) and (6.355,
                // 7.127) form a circle; the last arc is absolute so it lands exactly on the start.
                moveTo(11.487f, 2f)
                arcToRelative(5.13f, 5.13f, 0f, isMoreThanHalf = false, isPositiveArc = true, 5.131f, 5.128f)
                arcToRelative(5.13f, 5.13f, 0f, isMoreThanHalf = false, isPositiveArc = true, -5.13f, 5.129f)
                arcToRelative(5.13f, 5.13f, 0f, isMoreThanHalf = false, isPositiveArc = true, -5.133f, -5.13f)
                arcTo(5.13f, 5.13f, 0f, isMoreThanHalf = false, isPositiveArc = true, 11.487f, 2f)
            }
        }.build()

        cachedUserInformation = vector

        return vector
    }
