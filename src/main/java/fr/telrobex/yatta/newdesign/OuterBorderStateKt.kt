/*
 * Draws a rounded stroke outside a composable's bounds, after its content, so the stroke sits on
 * top. Both outerBorder overloads end in drawWithCache, whose block turns the Dp values into
 * pixels and returns the draw lambda. The OuterBorderState overload only unpacks that object's
 * fields into the other overload.
 */
@file:JvmName("OuterBorderStateKt")

package fr.telrobex.yatta.newdesign

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

private fun CacheDrawScope.buildOuterBorderDrawResult(
    width: Dp,
    cornerRadius: Dp,
    padding: Dp,
    color: Color
): DrawResult = with (this) {
    val strokeWidth = width.toPx()
    val outerCornerRadius = cornerRadius.toPx()
    val outerPadding = padding.toPx()

    onDrawWithContent {
        drawContent()
        // The stroke is centred on the rectangle's edge, so half its width is subtracted as well.
        // For example, with a 2px stroke and 4px padding the offset is -5, and the size grows by
        // 10px. The stroke then covers -6 to -4, leaving its inner edge 4px outside the content.
        val offset = -strokeWidth / 2 - outerPadding
        drawRoundRect(
            color = color,
            topLeft = Offset(offset, offset),
            size = Size(
                width = size.width + strokeWidth + 2 * outerPadding,
                height = size.height + strokeWidth + 2 * outerPadding,
            ),
            cornerRadius = CornerRadius(outerCornerRadius + strokeWidth),
            style = Stroke(
                width = strokeWidth,
                cap = StrokeCap.Butt,
                join = StrokeJoin.Miter
            )
        )
    }
}

fun Modifier.outerBorder(
    state: OuterBorderState,
): Modifier = outerBorder(
    color = state.color,
    width = state.width,
    cornerRadius = state.cornerRadius,
    padding = state.padding,
)

fun Modifier.outerBorder(
    color: Color,
    width: Dp,
    cornerRadius: Dp,
    padding: Dp = width * 2,
): Modifier {
    return this.drawWithCache {
        buildOuterBorderDrawResult(
            width = width,
            cornerRadius = cornerRadius,
            padding = padding,
            color = color
        )
    }
}
