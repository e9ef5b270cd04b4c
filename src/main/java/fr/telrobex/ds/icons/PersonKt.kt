/*
 * Builds one 24 by 24 vector icon the first time the property is read, stores it in a file-private
 * variable and returns that stored instance on every later read. It has a single black path with
 * no stroke and the default non-zero fill type. Its two subpaths do not overlap, so each is filled
 * solid and no hole is cut.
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
 * Null until the first read of the property; it is set only by the getter below.
 */
private var personCache: ImageVector? = null

val person: ImageVector
    get() {
        // On a cache hit the builder below is skipped entirely.
        personCache?.let { return it }

        return ImageVector.Builder(
            name = "Person",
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
                pathFillType = DefaultFillType
            ) {
                // Lower subpath: it spans x 2.5 to 21.5 and has its bottom edge at y 22. The last
                // curve lands on (4.512, 15.591), 0.001 from this start, and the fill closes that
                // gap implicitly.
                moveTo(4.512f, 15.59f)
                arcToRelative(15.0f, 15.0f, 0f, isMoreThanHalf = false, isPositiveArc = true, 14.545f, -0.17f)
                lineToRelative(0.271f, 0.146f)
                arcToRelative(4.13f, 4.13f, 0f, isMoreThanHalf = false, isPositiveArc = true, 2.172f, 3.632f)
                verticalLineToRelative(1.75f)
                curveToRelative(0f, 0.58f, -0.473f, 1.052f, -1.056f, 1.052f)
                // Absolute x; the curve before it ended at (20.444, 22), so this bottom edge runs
                // along y 22.
                horizontalLineTo(3.556f)
                arcTo(1.054f, 1.054f, 0f, isMoreThanHalf = false, isPositiveArc = true, 2.5f, 20.947f)
                verticalLineToRelative(-1.9f)
                curveToRelative(0f, -1.429f, 0.768f, -2.748f, 2.012f, -3.456f)
                // Upper subpath: a circle through (12, 2), (17.277, 7.263), (12, 12.526) and
                // (6.723, 7.263), centred at (12, 7.263) with radius 5.263.
                moveTo(12f, 2f)
                curveToRelative(2.915f, 0f, 5.277f, 2.356f, 5.277f, 5.263f)
                arcTo(5.27f, 5.27f, 0f, isMoreThanHalf = false, isPositiveArc = true, 12f, 12.526f)
                arcToRelative(5.27f, 5.27f, 0f, isMoreThanHalf = false, isPositiveArc = true, -5.277f, -5.263f)
                curveTo(6.723f, 4.356f, 9.085f, 2f, 12f, 2f)
            }
        }
            .build()
            .also { personCache = it }
    }
