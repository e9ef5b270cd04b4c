/*
 * Builds the Next icon as one non-zero path on a 24-unit viewport the first time it is read. Every
 * later read returns the same ImageVector from the file-private cache.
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

private var cache: ImageVector? = null
private fun noOp() {}

public val Next: ImageVector
    get() {
        val existing = cache
        if (existing != null) return existing
        val icon = ImageVector.Builder(
            name = "Next",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            addPath(
                pathData = PathBuilder().apply {
                    // A rounded triangle from (5.0, 6.395) whose relative steps reach (15.779,
                    // 11.484) and (15.751, 13.035) before returning to x 5.0. It never reaches the
                    // bar, which starts at x 17.167, so NonZero fills both regions fully.
                    moveTo(5.0f, 6.395f)
                    curveToRelative(0.0f, -0.694f, 0.73f, -1.122f, 1.305f, -0.767f)
                    lineToRelative(9.474f, 5.856f)
                    curveToRelative(0.573f, 0.355f, 0.558f, 1.22f, -0.028f, 1.551f)
                    lineTo(6.276f, 18.39f)
                    curveTo(5.702f, 18.715f, 5.0f, 18.283f, 5.0f, 17.605f)
                    close()
                    // A bar from x 17.167 to 19.0 and y 5.5 to 18.454. Its last curve ends exactly
                    // at (18.084, 5.5), where it began.
                    moveTo(18.084f, 5.5f)
                    curveToRelative(0.506f, 0.0f, 0.916f, 0.374f, 0.916f, 0.836f)
                    verticalLineToRelative(11.282f)
                    curveToRelative(0.0f, 0.462f, -0.41f, 0.836f, -0.916f, 0.836f)
                    // The first control point mirrors the previous curve's second control point,
                    // (18.59, 18.454), about the current point (18.084, 18.454), giving (17.578,
                    // 18.454).
                    reflectiveCurveToRelative(-0.917f, -0.374f, -0.917f, -0.836f)
                    verticalLineTo(6.336f)
                    curveToRelative(0.0f, -0.462f, 0.41f, -0.836f, 0.917f, -0.836f)
                }.nodes,
                fill = SolidColor(Color.Black),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.NonZero,
            )
        }.build()
        cache = icon
        return icon
    }
