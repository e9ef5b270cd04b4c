/*
 * Builds a 24 by 24 vector image from two black paths the first time VisibilityOutlined is read,
 * then caches it in cachedVisibilityOutlined so later reads reuse it. Both paths use EvenOdd fill,
 * and each pairs an outer subpath with a nested inner one, so each draws as a band. The first path
 * is a small oval ring around (12, 12). The second follows the same outer outline as Visibility,
 * with a matching inner outline cut out so that a thin band about 1.3 units wide remains.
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

public val VisibilityOutlined: ImageVector
    get() {
        // Returns the cached image when one exists. The !! is needed because a mutable top-level
        // var is not smart-cast after the null check.
        if (cachedVisibilityOutlined != null) {
            return cachedVisibilityOutlined!!
        }
        cachedVisibilityOutlined =
            ImageVector.Builder(
                name = "VisibilityOutlined",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
            ).apply {
                // EvenOdd cuts the inner oval out of the outer one. The outer oval passes (12,
                // 8.5), (15.637, 12), (12, 15.5) and (8.363, 12).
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
                    moveTo(12.0f, 8.5f)
                    curveToRelative(2.008f, 0.0f, 3.637f, 1.567f, 3.637f, 3.5f)
                    reflectiveCurveTo(14.008f, 15.5f, 12.0f, 15.5f)
                    reflectiveCurveTo(8.363f, 13.933f, 8.363f, 12.0f)
                    reflectiveCurveTo(9.992f, 8.5f, 12.0f, 8.5f)
                    // Traced: moving relative to (12, 8.5) lands on (12, 9.813). The inner oval is
                    // about 4.546 wide and 4.375 tall, which leaves a ring 1.313 thick at the top
                    // and bottom and 1.364 thick at the sides.
                    moveToRelative(0.0f, 1.313f)
                    curveToRelative(-1.255f, 0.0f, -2.273f, 0.979f, -2.273f, 2.187f)
                    reflectiveCurveToRelative(1.018f, 2.188f, 2.273f, 2.188f)
                    reflectiveCurveToRelative(2.272f, -0.98f, 2.272f, -2.188f)
                    reflectiveCurveTo(13.255f, 9.813f, 12.0f, 9.813f)
                }
                // The outer outline matches Visibility's second path point for point; only the
                // hole that follows it differs.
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
                    moveTo(12.0f, 5.0f)
                    quadToRelative(2.262f, 0.001f, 4.304f, 0.896f)
                    arcToRelative(10.7f, 10.7f, 0.0f, false, true, 3.48f, 2.464f)
                    quadToRelative(1.36f, 1.44f, 2.137f, 3.263f)
                    arcToRelative(1.0f, 1.0f, 0.0f, false, true, 0.0f, 0.776f)
                    arcToRelative(10.8f, 10.8f, 0.0f, false, true, -2.138f, 3.252f)
                    arcToRelative(10.8f, 10.8f, 0.0f, false, true, -3.48f, 2.453f)
                    arcTo(10.6f, 10.6f, 0.0f, false, true, 12.0f, 19.0f)
                    quadToRelative(-2.261f, -0.001f, -4.304f, -0.896f)
                    arcToRelative(10.8f, 10.8f, 0.0f, false, true, -3.48f, -2.453f)
                    arcTo(10.8f, 10.8f, 0.0f, false, true, 2.08f, 12.4f)
                    arcToRelative(1.0f, 1.0f, 0.0f, false, true, 0.0f, -0.776f)
                    arcTo(11.0f, 11.0f, 0.0f, false, true, 4.217f, 8.36f)
                    arcToRelative(10.7f, 10.7f, 0.0f, false, true, 3.48f, -2.464f)
                    arcTo(10.6f, 10.6f, 0.0f, false, true, 12.0f, 5.0f)
                    // The hole starts 1.313 below the outer top, at (12, 6.313). Its arcs use
                    // sweep false, so it runs in the opposite direction to the outer outline.
                    // Under EvenOdd only the nesting matters, not the direction.
                    moveToRelative(0.0f, 1.313f)
                    // Traced: the hole passes (8.264, 7.09), (5.224, 9.243), (3.389, 12.011),
                    // (5.222, 14.765), (8.264, 16.91) and (12, 17.687). Its leftmost x of 3.389
                    // lies about 1.31 inside the outer edge at 2.08.
                    curveToRelative(-1.313f, 0.0f, -2.555f, 0.259f, -3.736f, 0.777f)
                    arcToRelative(9.3f, 9.3f, 0.0f, false, false, -3.04f, 2.153f)
                    arcToRelative(9.7f, 9.7f, 0.0f, false, false, -1.835f, 2.768f)
                    arcToRelative(9.5f, 9.5f, 0.0f, false, false, 1.833f, 2.754f)
                    arcToRelative(9.4f, 9.4f, 0.0f, false, false, 3.042f, 2.145f)
                    arcToRelative(9.2f, 9.2f, 0.0f, false, false, 3.736f, 0.777f)
                    arcToRelative(9.2f, 9.2f, 0.0f, false, false, 3.736f, -0.777f)
                    arcToRelative(9.4f, 9.4f, 0.0f, false, false, 3.042f, -2.145f)
                    arcToRelative(9.5f, 9.5f, 0.0f, false, false, 1.833f, -2.754f)
                    arcToRelative(9.7f, 9.7f, 0.0f, false, false, -1.836f, -2.768f)
                    arcToRelative(9.35f, 9.35f, 0.0f, false, false, -3.039f, -2.153f)
                    // The hole ends exactly at its starting point (12, 6.313), so no close() is
                    // needed for the shape to meet up.
                    arcTo(9.2f, 9.2f, 0.0f, false, false, 12.0f, 6.313f)
                }
            }.build()
        return cachedVisibilityOutlined!!
    }

/**
 * Holds the built image after the first read; nothing in this file clears it.
 */
private var cachedVisibilityOutlined: ImageVector? = null
