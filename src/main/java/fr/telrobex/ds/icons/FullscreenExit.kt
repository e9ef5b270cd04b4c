/*
 * Defines a 24 by 24 dp vector icon as a top-level property whose getter builds the ImageVector on
 * first read, stores it in a private file-level field and returns that stored instance on every
 * later read. One filled path holds four corner brackets, each traced as its own subpath with
 * rounded arm ends.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val FullscreenExit: ImageVector
    get() {
        if (_fullscreenExit != null) {
            return _fullscreenExit!!
        }
        _fullscreenExit = Builder(
            name = "FullscreenExit", defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f, viewportHeight = 24.0f
        ).apply {
            // Viewport and default size are both 24, so one path unit maps to one dp. A
            // strokeLineWidth of 0 means the shape comes only from the fill.
            path(
                fill = SolidColor(Color.Black), strokeLineWidth = 0.0f,
                strokeLineMiter = 4.0f
            ) {
                // Lower-left bracket, traced from (8, 14.5): a radius-1 arc to (9, 15.5), then
                // down to 18.25 and a half-circle end cap to (7.5, 18.25). It then goes up to 16,
                // left to 2.75, and ends with a cap to (2.75, 14.5), so each arm is 1.5 units
                // thick.
                moveTo(8.0f, 14.5f)
                arcToRelative(1.0f, 1.0f, 0.0f, false, true, 1.0f, 1.0f)
                verticalLineToRelative(2.75f)
                arcToRelative(0.75f, 0.75f, 0.0f, false, true, -1.5f, 0.0f)
                verticalLineTo(16.0f)
                horizontalLineTo(2.75f)
                arcToRelative(0.75f, 0.75f, 0.0f, false, true, 0.0f, -1.5f)
                close()
                moveTo(21.25f, 14.5f)
                arcToRelative(0.75f, 0.75f, 0.0f, false, true, 0.0f, 1.5f)
                horizontalLineTo(17.0f)
                verticalLineToRelative(2.25f)
                arcToRelative(0.75f, 0.75f, 0.0f, false, true, -1.5f, 0.0f)
                verticalLineTo(15.5f)
                arcToRelative(1.0f, 1.0f, 0.0f, false, true, 1.0f, -1.0f)
                close()
                // The two upper brackets end with an arc back onto their start point instead of
                // close(). Filling still closes each subpath, so the result is the same as a
                // closed one.
                moveTo(8.25f, 5.0f)
                arcToRelative(0.75f, 0.75f, 0.0f, false, true, 0.75f, 0.75f)
                verticalLineTo(8.5f)
                arcToRelative(1.0f, 1.0f, 0.0f, false, true, -1.0f, 1.0f)
                horizontalLineTo(2.75f)
                arcToRelative(0.75f, 0.75f, 0.0f, false, true, 0.0f, -1.5f)
                horizontalLineTo(7.5f)
                verticalLineTo(5.75f)
                arcTo(0.75f, 0.75f, 0.0f, false, true, 8.25f, 5.0f)
                moveTo(16.25f, 5.0f)
                arcToRelative(0.75f, 0.75f, 0.0f, false, true, 0.75f, 0.75f)
                verticalLineTo(8.0f)
                horizontalLineToRelative(4.25f)
                arcToRelative(0.75f, 0.75f, 0.0f, false, true, 0.0f, 1.5f)
                horizontalLineTo(16.5f)
                arcToRelative(1.0f, 1.0f, 0.0f, false, true, -1.0f, -1.0f)
                verticalLineTo(5.75f)
                arcToRelative(0.75f, 0.75f, 0.0f, false, true, 0.75f, -0.75f)
            }
        }
            .build()

        return _fullscreenExit!!
    }

private var _fullscreenExit: ImageVector? = null
