/*
 * Builds one 24 by 24 vector icon on the first read, caches it in a file-private variable and
 * returns the cached instance afterwards. The single black, strokeless path uses the even-odd
 * rule. Each of its two outer shapes has a smaller shape drawn inside it, so only the band between
 * outer and inner is filled. Moving an inner subpath past its outer one would therefore fill it
 * instead of cutting it out.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Null until the getter below builds the icon; nothing in this file resets it.
 */
private var personOutlinedCache: ImageVector? = null

val personOutlined: ImageVector
    get() {
        // The early return means the path below is built at most once per cached value.
        personOutlinedCache?.let { return it }

        return ImageVector.Builder(
            name = "PersonOutlined",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                stroke = null, strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd
            ) {
                // Lower outer shape: it spans x 2.5 to 21.5 with its bottom at y 22 and ends at
                // (4.512, 15.591), next to its start.
                moveTo(4.512f, 15.59f)
                arcToRelative(15.0f, 15.0f, 0f, isMoreThanHalf = false, isPositiveArc = true, 14.545f, -0.17f)
                lineToRelative(0.271f, 0.146f)
                arcToRelative(4.13f, 4.13f, 0f, isMoreThanHalf = false, isPositiveArc = true, 2.172f, 3.632f)
                verticalLineToRelative(1.75f)
                curveToRelative(0f, 0.58f, -0.473f, 1.052f, -1.056f, 1.052f)
                horizontalLineTo(3.556f)
                arcTo(1.054f, 1.054f, 0f, isMoreThanHalf = false, isPositiveArc = true, 2.5f, 20.947f)
                verticalLineToRelative(-1.9f)
                curveToRelative(0f, -1.429f, 0.768f, -2.748f, 2.012f, -3.456f)
                // Measured from (4.512, 15.591), this lands at (18.304, 16.81), the start of the
                // inner shape that even-odd carves out of the lower one.
                moveToRelative(13.792f, 1.219f)
                arcToRelative(13.42f, 13.42f, 0f, isMoreThanHalf = false, isPositiveArc = false, -13.007f, 0.153f)
                arcToRelative(2.4f, 2.4f, 0f, isMoreThanHalf = false, isPositiveArc = false, -1.214f, 2.085f)
                verticalLineToRelative(1.374f)
                // The inner bottom edge at y 20.422 runs from x 4.083 to 19.917. This leaves a
                // filled band about 22 - 20.422 = 1.578 thick above the outer bottom edge.
                horizontalLineToRelative(15.834f)
                verticalLineToRelative(-1.223f)
                arcToRelative(2.55f, 2.55f, 0f, isMoreThanHalf = false, isPositiveArc = false, -1.342f, -2.243f)
                close()
                // Outer circle through (12, 2), (17.277, 7.263), (12, 12.526) and (6.723, 7.263),
                // with radius 5.263 around (12, 7.263).
                moveTo(12f, 2f)
                curveToRelative(2.915f, 0f, 5.277f, 2.356f, 5.277f, 5.263f)
                arcTo(5.27f, 5.27f, 0f, isMoreThanHalf = false, isPositiveArc = true, 12f, 12.526f)
                arcToRelative(5.27f, 5.27f, 0f, isMoreThanHalf = false, isPositiveArc = true, -5.277f, -5.263f)
                curveTo(6.723f, 4.356f, 9.085f, 2f, 12f, 2f)
                // Moves from (12, 2) to (12, 3.58). The arcs through (8.306, 7.263), (12, 10.947)
                // and (15.694, 7.263) trace an inner circle of radius about 3.684, so the filled
                // ring is 5.263 - 3.684 = about 1.58 wide.
                moveToRelative(0f, 1.58f)
                arcToRelative(3.69f, 3.69f, 0f, isMoreThanHalf = false, isPositiveArc = false, -3.694f, 3.683f)
                arcTo(3.69f, 3.69f, 0f, isMoreThanHalf = false, isPositiveArc = false, 12f, 10.947f)
                arcToRelative(3.69f, 3.69f, 0f, isMoreThanHalf = false, isPositiveArc = false, 3.694f, -3.684f)
                arcTo(3.69f, 3.69f, 0f, isMoreThanHalf = false, isPositiveArc = false, 12f, 3.579f)
            }
        }
            .build()
            .also { personOutlinedCache = it }
    }
