/*
 * Exposes the outlined 24 by 24 dp calendar icon as a Compose ImageVector, built on first read and
 * cached in a private top-level variable. One even-odd path draws the outer shape with two
 * rectangular contours inside it, so only a 1.5-unit frame, a divider bar and the tabs stay
 * filled. A separate nonzero path draws two solid rounded lines inside the lower opening.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.EvenOdd
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val CalendarOutlined: ImageVector
    get() {
        // A mutable property can't be smart-cast after the null check, hence the !! on the cached
        // value.
        if (cachedCalendarOutlined != null) {
            return cachedCalendarOutlined!!
        }
        cachedCalendarOutlined = Builder(name = "CalendarOutlined", defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 1.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                // Both lines are closed pills capped by 0.75-radius half circles: x 6..14, y
                // 15.75..17.25 and x 6..10, y 13..14.5. The second closes with an absolute arcTo
                // to (6, 13), the same point a relative arc would reach.
                moveTo(14.0f, 15.75f)
                arcToRelative(0.75f, 0.75f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.0f, 1.5f)
                horizontalLineTo(6.0f)
                arcToRelative(0.75f, 0.75f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.0f, -1.5f)
                close()
                moveTo(10.0f, 13.0f)
                arcToRelative(0.75f, 0.75f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.0f, 1.5f)
                horizontalLineTo(6.0f)
                arcTo(0.75f, 0.75f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 6.0f, 13.0f)
                close()
            }
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 1.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = EvenOdd) {
                // Outer contour: the same tabbed outline as the filled Calendar header, but the
                // sides run on to y 19 and the bottom corners are rounded, so it covers x 2..22, y
                // 4..20.
                moveTo(17.25f, 4.0f)
                arcToRelative(0.75f, 0.75f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.75f, 0.75f)
                verticalLineToRelative(0.75f)
                horizontalLineToRelative(3.0f)
                arcToRelative(1.0f, 1.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 1.0f, 1.0f)
                lineTo(22.0f, 19.0f)
                arcToRelative(1.0f, 1.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -1.0f, 1.0f)
                lineTo(3.0f, 20.0f)
                arcToRelative(1.0f, 1.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -1.0f, -1.0f)
                lineTo(2.0f, 6.5f)
                arcToRelative(1.0f, 1.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 1.0f, -1.0f)
                horizontalLineToRelative(3.0f)
                verticalLineToRelative(-0.75f)
                arcToRelative(0.75f, 0.75f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 1.5f,
                        0.0f)
                verticalLineToRelative(0.75f)
                horizontalLineToRelative(9.0f)
                verticalLineToRelative(-0.75f)
                arcToRelative(0.75f, 0.75f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.75f, -0.75f)
                // Lower opening x 3.5..20.5, y 11.5..18.5 leaves 1.5 units of frame at left, right
                // and bottom; the even-odd rule makes it a hole whatever its winding direction.
                moveTo(3.5f, 11.5f)
                verticalLineToRelative(7.0f)
                horizontalLineToRelative(17.0f)
                verticalLineToRelative(-7.0f)
                close()
                // Upper opening x 3.5..20.5, y 7..10. Between the two openings the band y 10..11.5
                // stays filled as the divider, and y 5.5..7 stays filled as the top frame.
                moveTo(3.5f, 10.0f)
                horizontalLineToRelative(17.0f)
                lineTo(20.5f, 7.0f)
                lineTo(18.0f, 7.0f)
                // Under each tab the opening's edge drops 0.25 and then follows a 0.75-radius half
                // circle centred at y 7.25, so each tab's end stays solid down to y 8.
                verticalLineToRelative(0.25f)
                arcToRelative(0.75f, 0.75f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -1.5f,
                        0.0f)
                lineTo(16.5f, 7.0f)
                horizontalLineToRelative(-9.0f)
                verticalLineToRelative(0.25f)
                arcToRelative(0.75f, 0.75f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -1.5f,
                        0.0f)
                lineTo(6.0f, 7.0f)
                lineTo(3.5f, 7.0f)
                close()
            }
        }
        .build()
        return cachedCalendarOutlined!!
    }

private var cachedCalendarOutlined: ImageVector? = null
