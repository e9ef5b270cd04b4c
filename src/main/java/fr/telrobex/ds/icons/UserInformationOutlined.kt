/*
 * Lazily builds and caches an outlined 24 by 24 icon as a Compose ImageVector that follows the
 * same outer contours as userInformation but hollows them out. Fill type is set per path, so the
 * geometry is split into three black paths: the two that need holes use even-odd filling with an
 * inner contour, while the middle one traces its band as a single outline and keeps the default
 * nonzero fill. The first read builds and stores the vector; later reads return the cached
 * instance.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Null until the first read, then holds the built outlined vector.
 */
private var cachedUserInformationOutlined: ImageVector? = null

val userInformationOutlined: ImageVector
    get() {
        // Local copy allows the non-null smart cast that a mutable top-level var does not get.
        val current = cachedUserInformationOutlined
        if (current != null) {
            return current
        }

        val vector = ImageVector.Builder(
            name = "UserInformationOutlined",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // Even-odd fill makes the inner polygon drawn after the bar outline a hole, leaving
            // only a border of the slanted bar.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd,
            ) {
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
                // Relative to the point the bar outline ended on: (17.85, 14.82) plus (-4.466,
                // 5.514) gives (13.384, 20.334); the inner polygon then runs to (13.384, 21.13),
                // (14.181, 21.13), (18.647, 16.667) and (17.85, 15.871).
                moveToRelative(-4.466f, 5.514f)
                verticalLineToRelative(0.796f)
                horizontalLineToRelative(0.797f)
                lineToRelative(4.466f, -4.463f)
                lineToRelative(-0.797f, -0.796f)
                close()
            }
            // Default fill here: the band is one closed outline, outer edge out and inner edge
            // back, so it needs no separate hole contour.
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
                moveTo(4.206f, 15.242f)
                arcToRelative(14.56f, 14.56f, 0f, isMoreThanHalf = false, isPositiveArc = true, 11.981f, -1.116f)
                // From (16.187, 14.126) the outline turns inward and returns along arcs of radius
                // 13.02 and 2.34; the inner edge sits about 1.54 inside the outer one, e.g. x 3.79
                // against 2.25 and y 19.949 against 21.487.
                lineToRelative(-1.12f, 1.12f)
                arcToRelative(0.26f, 0.26f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.252f, 0.066f)
                arcToRelative(13.02f, 13.02f, 0f, isMoreThanHalf = false, isPositiveArc = false, -9.845f, 1.266f)
                arcToRelative(2.34f, 2.34f, 0f, isMoreThanHalf = false, isPositiveArc = false, -1.18f, 2.031f)
                verticalLineToRelative(1.34f)
                horizontalLineToRelative(6.927f)
                curveToRelative(0.141f, 0f, 0.257f, 0.114f, 0.257f, 0.256f)
                verticalLineToRelative(1.282f)
                horizontalLineTo(3.276f)
                curveToRelative(-0.566f, 0f, -1.026f, -0.459f, -1.026f, -1.025f)
                verticalLineToRelative(-1.853f)
                curveToRelative(0f, -1.391f, 0.747f, -2.676f, 1.956f, -3.367f)
                // Same small slanted piece as in the filled icon, left solid.
                moveTo(19.622f, 12.956f)
                arcToRelative(0.637f, 0.637f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0.901f, 0f)
                lineToRelative(1.04f, 1.04f)
                curveToRelative(0.25f, 0.248f, 0.25f, 0.651f, 0f, 0.9f)
                lineToRelative(-0.95f, 0.95f)
                lineToRelative(-1.942f, -1.94f)
                close()
            }
            // Even-odd again, so the second circle becomes the hole of a ring.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                moveTo(11.487f, 2f)
                arcToRelative(5.13f, 5.13f, 0f, isMoreThanHalf = false, isPositiveArc = true, 5.131f, 5.128f)
                arcToRelative(5.13f, 5.13f, 0f, isMoreThanHalf = false, isPositiveArc = true, -5.13f, 5.129f)
                arcToRelative(5.13f, 5.13f, 0f, isMoreThanHalf = false, isPositiveArc = true, -5.133f, -5.13f)
                arcTo(5.13f, 5.13f, 0f, isMoreThanHalf = false, isPositiveArc = true, 11.487f, 2f)
                // Starts the inner circle at (11.487, 3.538); four arcs of radius 3.59 share the
                // outer circle's center at about (11.487, 7.128), giving a ring 1.538 wide, the
                // same width as the band.
                moveToRelative(0f, 1.538f)
                arcToRelative(3.59f, 3.59f, 0f, isMoreThanHalf = false, isPositiveArc = false, -3.592f, 3.59f)
                arcToRelative(3.59f, 3.59f, 0f, isMoreThanHalf = false, isPositiveArc = false, 3.592f, 3.59f)
                arcToRelative(3.59f, 3.59f, 0f, isMoreThanHalf = false, isPositiveArc = false, 3.592f, -3.59f)
                arcToRelative(3.59f, 3.59f, 0f, isMoreThanHalf = false, isPositiveArc = false, -3.592f, -3.59f)
            }
        }.build()

        // Stored so later reads skip the builder.
        cachedUserInformationOutlined = vector

        return vector
    }
