/*
 * Builds the FullscreenEnter image on the first read and caches it in _fullscreenEnter, and every
 * later read returns that cached ImageVector. A single filled path draws four L-shaped brackets,
 * each 1.5 thick. Each bracket has rounded ends made by 0.75-radius arcs and a 1-radius arc at its
 * outer corner.
 */
@file:JvmName("FullscreenEnterKt")

package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

@Suppress("ObjectPropertyName")
public val FullscreenEnter: ImageVector
    get() {
        if (_fullscreenEnter != null) {
            return _fullscreenEnter!!
        }
        _fullscreenEnter = Builder(name = "FullscreenEnter", defaultWidth = 24.0.dp, defaultHeight
                = 24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color.Black), fillAlpha = 1.0f, stroke = null, strokeAlpha
                    = 1.0f, strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                // The lower-left bracket goes from (2.75, 14.5) round to (3.5, 15.25), down to y
                // 17.5 and right to x 7.75. A rounded end takes it down to y 19, then it runs left
                // to x 3, arcs to (2, 18), rises to y 15.25 and arcs back to the start. Since its
                // last arc already ends on the start point, the filled area is the same as if it
                // were closed.
                moveTo(2.75f, 14.5f)
                arcToRelative(0.75f, 0.75f, 0.0f, false, true, 0.75f, 0.75f)
                verticalLineToRelative(2.25f)
                horizontalLineToRelative(4.25f)
                arcToRelative(0.75f, 0.75f, 0.0f, false, true, 0.0f, 1.5f)
                horizontalLineTo(3.0f)
                arcToRelative(1.0f, 1.0f, 0.0f, false, true, -1.0f, -1.0f)
                verticalLineToRelative(-2.75f)
                arcToRelative(0.75f, 0.75f, 0.0f, false, true, 0.75f, -0.75f)
                // The lower-right bracket mirrors the lower-left one, spanning x 15.75 to 22 and y
                // 14.5 to 19, and likewise ends on its own start point.
                moveTo(21.25f, 14.5f)
                arcToRelative(0.75f, 0.75f, 0.0f, false, true, 0.75f, 0.75f)
                verticalLineTo(18.0f)
                arcToRelative(1.0f, 1.0f, 0.0f, false, true, -1.0f, 1.0f)
                horizontalLineToRelative(-5.25f)
                arcToRelative(0.75f, 0.75f, 0.0f, false, true, 0.0f, -1.5f)
                horizontalLineToRelative(4.75f)
                verticalLineToRelative(-2.25f)
                arcToRelative(0.75f, 0.75f, 0.0f, false, true, 0.75f, -0.75f)
                // The two upper brackets end in close(), which joins the last point back to the
                // start. Here that is (3, 5) to (7.75, 5), and in the next bracket it is (15.75,
                // 5) to (21, 5).
                moveTo(7.75f, 5.0f)
                arcToRelative(0.75f, 0.75f, 0.0f, false, true, 0.0f, 1.5f)
                horizontalLineTo(3.5f)
                verticalLineToRelative(1.75f)
                arcToRelative(0.75f, 0.75f, 0.0f, false, true, -1.5f, 0.0f)
                verticalLineTo(6.0f)
                arcToRelative(1.0f, 1.0f, 0.0f, false, true, 1.0f, -1.0f)
                close()
                moveTo(21.0f, 5.0f)
                arcToRelative(1.0f, 1.0f, 0.0f, false, true, 1.0f, 1.0f)
                verticalLineToRelative(2.25f)
                arcToRelative(0.75f, 0.75f, 0.0f, false, true, -1.5f, 0.0f)
                verticalLineTo(6.5f)
                horizontalLineToRelative(-4.75f)
                arcToRelative(0.75f, 0.75f, 0.0f, false, true, 0.0f, -1.5f)
                close()
            }
        }
        .build()
        return _fullscreenEnter!!
    }

private var _fullscreenEnter: ImageVector? = null
