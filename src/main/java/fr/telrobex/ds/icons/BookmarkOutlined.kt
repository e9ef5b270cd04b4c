/*
 * Builds an outlined bookmark icon as a Compose ImageVector the first time bookmarkOutlined is
 * read, and caches it in a file-private variable. The path repeats the filled bookmark's outline
 * and adds an inner subpath. The even-odd fill rule cuts that subpath out, leaving a frame.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

/**
 * Null until the first read; then it holds the vector that later reads return.
 */
private var bookmarkOutlinedCache: ImageVector? = null

val bookmarkOutlined: ImageVector
    get() {
        bookmarkOutlinedCache?.let { return it }

        val builder = ImageVector.Builder(
            name = "BookmarkOutlined",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        )

        builder.addPath(
            pathData = PathBuilder().apply {
                moveTo(17.833f, 2f)
                curveTo(18.478f, 2f, 19f, 2.51f, 19f, 3.139f)
                verticalLineToRelative(18.29f)
                curveToRelative(0f, 0.456f, -0.519f, 0.727f, -0.907f, 0.474f)
                lineToRelative(-5.445f, -3.543f)
                arcToRelative(1.19f, 1.19f, 0f, false, false, -1.296f, 0f)
                lineToRelative(-5.445f, 3.543f)
                curveToRelative(-0.388f, 0.253f, -0.907f, -0.019f, -0.907f, -0.473f)
                verticalLineTo(3.139f)
                curveTo(5f, 2.509f, 5.522f, 2f, 6.167f, 2f)
                close()
                // Inner hole from x 6.75 to 17.25, reaching from y 3.708 down to its own notch at
                // y 16.939. Against the outer edges at x 5 and 19 and y 2, this leaves sides 1.75
                // units wide and a top about 1.7 units deep.
                moveTo(6.75f, 19.303f)
                lineToRelative(3.632f, -2.364f)
                arcToRelative(2.98f, 2.98f, 0f, false, true, 3.236f, 0f)
                lineToRelative(3.632f, 2.364f)
                verticalLineTo(3.708f)
                horizontalLineTo(6.75f)
                close()
            }.nodes,
            pathFillType = PathFillType.EvenOdd,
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

        // The vector is stored before it is returned, so the next read takes the early return.
        return builder.build().also { bookmarkOutlinedCache = it }
    }
