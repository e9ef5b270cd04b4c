/*
 * Builds a vector icon on first read and keeps it in the private field at the end of the file. The
 * icon is a tall rounded body with six small rounded holes and a circular hole near the bottom,
 * plus a solid dot centered in that hole. Both paths use the same opaque black, and the dot stays
 * visible because the second path paints nothing inside the hole.
 */
@file:JvmName("RemoteKt")

package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.EvenOdd
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val Remote: ImageVector
    get() {
        if (_remote != null) {
            return _remote!!
        }
        _remote = Builder(name = "Remote", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            // The dot is a circle of radius 1.333 centered at (12, 17.333), running from (12, 16)
            // to (12, 18.666) and back. It has no close(), but filling treats it as closed anyway.
            path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                moveTo(12.0f, 16.0f)
                // The circle needs two half arcs because an arc whose end point equals its start
                // draws nothing, so one arc command cannot make a full circle.
                arcToRelative(1.333f, 1.333f, 0.0f, true, true, 0.0f, 2.666f)
                arcTo(1.333f, 1.333f, 0.0f, false, true, 12.0f, 16.0f)
            }
            path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = EvenOdd) {
                // The body is a rectangle from x 6 to 18 and y 2 to 22 with corners of radius
                // 1.333. Under EvenOdd, each closed subpath that follows inside it becomes a hole.
                moveTo(16.667f, 2.0f)
                curveTo(17.403f, 2.0f, 18.0f, 2.597f, 18.0f, 3.333f)
                verticalLineToRelative(17.334f)
                curveToRelative(0.0f, 0.736f, -0.597f, 1.333f, -1.333f, 1.333f)
                lineTo(7.333f, 22.0f)
                arcTo(1.333f, 1.333f, 0.0f, false, true, 6.0f, 20.667f)
                lineTo(6.0f, 3.333f)
                curveTo(6.0f, 2.597f, 6.597f, 2.0f, 7.333f, 2.0f)
                close()
                // This circular hole has radius 2.667 around the dot's center, which leaves a gap
                // about 1.333 wide between the dot and the body.
                moveTo(12.0f, 14.667f)
                arcTo(2.667f, 2.667f, 0.0f, true, false, 12.0f, 20.0f)
                arcToRelative(2.667f, 2.667f, 0.0f, false, false, 0.0f, -5.333f)
                // This move is relative to where the circle ended, at (12, 14.667), so it lands at
                // (9.333, 11.333), the top edge of the lower left small hole.
                moveToRelative(-2.667f, -3.334f)
                arcToRelative(0.667f, 0.667f, 0.0f, false, false, -0.666f, 0.667f)
                verticalLineToRelative(0.134f)
                curveToRelative(0.0f, 0.368f, 0.298f, 0.666f, 0.666f, 0.666f)
                horizontalLineToRelative(0.8f)
                arcToRelative(0.666f, 0.666f, 0.0f, false, false, 0.667f, -0.666f)
                lineTo(10.8f, 12.0f)
                arcToRelative(0.667f, 0.667f, 0.0f, false, false, -0.666f, -0.667f)
                close()
                // Each small hole is about 2.133 wide and 1.467 tall with corners of radius 0.667.
                // The holes sit in columns at x 8.667 and 13.333 and in rows starting at y 11.333,
                // 8 and 4.667, with the bottom row listed first.
                moveTo(14.0f, 11.333f)
                arcToRelative(0.667f, 0.667f, 0.0f, false, false, -0.667f, 0.667f)
                verticalLineToRelative(0.134f)
                curveToRelative(0.0f, 0.368f, 0.299f, 0.666f, 0.667f, 0.666f)
                horizontalLineToRelative(0.8f)
                arcToRelative(0.667f, 0.667f, 0.0f, false, false, 0.667f, -0.666f)
                lineTo(15.467f, 12.0f)
                arcToRelative(0.667f, 0.667f, 0.0f, false, false, -0.667f, -0.667f)
                close()
                // Some holes mix absolute and relative commands, such as lineTo and arcTo here.
                // Each one still ends with close() back to its own start, so each stays a separate
                // hole.
                moveTo(9.333f, 8.0f)
                arcToRelative(0.667f, 0.667f, 0.0f, false, false, -0.666f, 0.667f)
                lineTo(8.667f, 8.8f)
                curveToRelative(0.0f, 0.368f, 0.298f, 0.667f, 0.666f, 0.667f)
                horizontalLineToRelative(0.8f)
                arcTo(0.667f, 0.667f, 0.0f, false, false, 10.8f, 8.8f)
                verticalLineToRelative(-0.133f)
                arcTo(0.667f, 0.667f, 0.0f, false, false, 10.134f, 8.0f)
                close()
                moveTo(14.0f, 8.0f)
                arcToRelative(0.667f, 0.667f, 0.0f, false, false, -0.667f, 0.667f)
                lineTo(13.333f, 8.8f)
                curveToRelative(0.0f, 0.368f, 0.299f, 0.667f, 0.667f, 0.667f)
                horizontalLineToRelative(0.8f)
                arcToRelative(0.667f, 0.667f, 0.0f, false, false, 0.667f, -0.667f)
                verticalLineToRelative(-0.133f)
                arcTo(0.667f, 0.667f, 0.0f, false, false, 14.8f, 8.0f)
                close()
                moveTo(9.333f, 4.667f)
                arcToRelative(0.666f, 0.666f, 0.0f, false, false, -0.666f, 0.666f)
                verticalLineToRelative(0.134f)
                curveToRelative(0.0f, 0.368f, 0.298f, 0.667f, 0.666f, 0.667f)
                horizontalLineToRelative(0.8f)
                arcToRelative(0.667f, 0.667f, 0.0f, false, false, 0.667f, -0.667f)
                verticalLineToRelative(-0.134f)
                arcToRelative(0.666f, 0.666f, 0.0f, false, false, -0.666f, -0.666f)
                close()
                moveTo(14.0f, 4.667f)
                arcToRelative(0.667f, 0.667f, 0.0f, false, false, -0.667f, 0.666f)
                verticalLineToRelative(0.134f)
                curveToRelative(0.0f, 0.368f, 0.299f, 0.667f, 0.667f, 0.667f)
                horizontalLineToRelative(0.8f)
                arcToRelative(0.667f, 0.667f, 0.0f, false, false, 0.667f, -0.667f)
                verticalLineToRelative(-0.134f)
                arcToRelative(0.667f, 0.667f, 0.0f, false, false, -0.667f, -0.666f)
                close()
            }
        }
        .build()
        return _remote!!

    }

/**
 * Holds the built image once the getter has run; null means it has not been built yet.
 */
private var _remote: ImageVector? = null
