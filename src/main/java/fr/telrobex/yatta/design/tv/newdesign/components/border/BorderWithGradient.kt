/*
 * Draws nested gradient strokes along the top edge, the rounded top-right corner and the right
 * edge of a box, and can lay dark gradient shadows over its content. Each public composable
 * remembers a list of GradientLayer values built by createGradientLayer and hands it to
 * gradientBorderModifier. That modifier paints the content first and then each stroke, with every
 * stroke inset by the widths of the strokes before it. The content is then shifted or padded and
 * its top-right corner clipped, using pixel sizes turned into Dp by rememberAndCalculateDpFromPx.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.border

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.tv.material3.Text

import fr.telrobex.yatta.design.smokyBlack
import fr.telrobex.yatta.design.transparent
import fr.telrobex.yatta.design.tv.theme.FtvTheme

import kotlinx.collections.immutable.persistentListOf

/**
 * The gradients are drawn behind the node's own drawing; ContentShadow applies this to an empty
 * full-size Box stacked over the content.
 */
fun Modifier.smokyEdgesShadow() = this.drawBehind { drawSmokyEdges() }

/**
 * The left edge fades from smokyBlack and the bottom edge fades to smokyBlack, and the two rects
 * blend where they meet, darkening the bottom-left corner most.
 */
private fun DrawScope.drawSmokyEdges() {
    // Horizontal gradient
    drawRect(
        brush = Brush.horizontalGradient(
            colors = listOf(
                smokyBlack,
                transparent
            )
        )
    )

    // Vertical gradient
    drawRect(
        brush = Brush.verticalGradient(
            colors = listOf(
                transparent,
                smokyBlack
            )
        )
    )
}

/**
 * The stroke is invisible before 20% and after 97% of the brush's span, and reaches the given
 * colour at the given alpha at 70%.
 */
private fun createGradientLayer(
    color: Color,
    arcRadius: Float,
    strokeWidth: Float,
    alpha: Float = 1f
): GradientLayer {
    return GradientLayer(
        arcRadius = arcRadius,
        strokeWidth = strokeWidth,
        colorStops = arrayOf(
            0.2f to Color.Transparent,
            0.7f to color.copy(alpha = alpha),
            0.97f to Color.Transparent,
        )
    )
}

/**
 * drawWithContent lets the layers be painted after, and so over, the node's content.
 */
private fun Modifier.gradientBorderModifier(
    layers: List<GradientLayer>
): Modifier = drawWithContent {
    drawGradientBorderLayers(layers)
}

private fun ContentDrawScope.drawGradientBorderLayers(
    layers: List<GradientLayer>
) {
    drawContent()
    var cumulativeOffset = 0f

    // Layers are drawn in list order, each inset by the summed widths of the earlier ones. With
    // strokeWidth 10 the path offsets are 5, 15 and 25, so three 10-px strokes lie side by side
    // from the edge inward.
    layers.forEach { layer ->
        val offset = cumulativeOffset + layer.strokeWidth / 2
        val path = Path().apply {
            moveTo(offset, offset)
            lineTo(offset, offset)
            // With forceMoveTo false, arcTo first joins the current point to the arc's start,
            // which draws the top edge. The bounding square has side arcRadius, so the quarter
            // turn from 270° (top) to 360° (right) has radius arcRadius/2.
            arcTo(
                rect = Rect(
                    left = size.width - offset - layer.arcRadius,
                    top = offset,
                    right = size.width - offset,
                    bottom = offset + layer.arcRadius
                ),
                startAngleDegrees = 270f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false,
            )
            lineTo(size.width - offset, size.height - offset)
        }

        // Butt caps keep the stroke from extending past its start and end points.
        drawPath(
            path = path,
            brush = Brush.linearGradient(colorStops = layer.colorStops),
            style = Stroke(
                width = layer.strokeWidth,
                cap = StrokeCap.Butt
            )
        )

        cumulativeOffset += layer.strokeWidth
    }
}

/**
 * Because this follows gradientBorderModifier, the offset moves only what comes later in the
 * chain: the content shifts while the border stays in place.
 */
private fun Modifier.layerOffsetModifier(
    layers: List<GradientLayer>, strokeWidth: Float
): Modifier = offset { calculateLayerOffset(strokeWidth, layers, this) }

private fun calculateLayerOffset(
    strokeWidth: Float,
    layers: List<GradientLayer>,
    density: Density
): IntOffset {
    // The shift is left and down by the total stroke width, truncated to whole pixels; three 10-px
    // layers give (-30, 30).
    return IntOffset(
        x = -(layers.size * strokeWidth).toInt(),
        y = (strokeWidth * layers.size).toInt()
    )
}

/**
 * The conversion reruns only when density or px changes; at density 2, 130 px becomes 65 dp.
 */
@Composable
fun rememberAndCalculateDpFromPx(px: Float): Dp {
    val density = LocalDensity.current
    return remember(density, px) {
        with(density) { px.toDp() }
    }
}

/**
 * The preview runs on a 1280 by 720 dp device over a blue background, like the other two previews.
 */
@Composable
@Preview(device = "spec:width=1280dp,height=720dp")
fun MultipleBordersScreenPreview() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Blue)
    ) {
        MultipleGradientBorders(
            color = Color.Red,
        ) {
            Text("content complex shape")
        }
    }
}

@Composable
fun MultipleGradientBorders(
    color: Color,
    modifier: Modifier = Modifier,
    radius: Float = 300f,
    strokeWidth: Float = 10f,
    shadow: Boolean = true,
    content: @Composable () -> Unit,
) {
    // From outer to inner, the arc sizes are radius+25, radius and radius-25, with alphas 0.5, 0.8
    // and 1. The default 300 gives 325, 300 and 275.
    val layers = remember(color, radius, strokeWidth) {
        persistentListOf(
            createGradientLayer(color, radius + 25f, strokeWidth, 0.5f),
            createGradientLayer(color, radius, strokeWidth, 0.8f),
            createGradientLayer(color, radius - 25f, strokeWidth),
        )
    }

    // The clip corner is fixed at 130 px and does not follow radius.
    val clipRadius = rememberAndCalculateDpFromPx(130f)

    // The graphics-layer clip comes after the offset, so it rounds the shifted content rather than
    // the border.
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(FtvTheme.spacings.betweenCompMd)
            .gradientBorderModifier(layers)
            .layerOffsetModifier(layers, strokeWidth)
            .graphicsLayer { applyRoundedClip(clipRadius) }
    ) {
        content()
        // The shadow comes after the content in the Box, so it is drawn over it.
        ContentShadow(shadow)
    }
}

@Composable
@Preview(device = "spec:width=1280dp,height=720dp")
fun SingleBordersScreenPreview() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Blue)
    ) {
        SingleGradientBorder(
            color = Color.Red,
        ) {
            Text("content")
        }
    }
}

@Composable
fun SingleGradientBorder(
    color: Color,
    modifier: Modifier = Modifier,
    radius: Float = 63f,
    strokeWidth: Float = 10f,
    shadow: Boolean = true,
    content: @Composable () -> Unit,
) {
    val layers = remember(color, radius, strokeWidth) {
        persistentListOf(
            createGradientLayer(color, radius, strokeWidth),
        )
    }

    // The default radius 63 gives a clip corner of 25.2 px.
    val clipRadius = rememberAndCalculateDpFromPx(radius / 2.5f)

    // This is the same chain as MultipleGradientBorders but clipped with Modifier.clip; one 10-px
    // layer shifts the content by (-10, 10).
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(FtvTheme.spacings.betweenCompMd)
            .gradientBorderModifier(layers)
            .layerOffsetModifier(layers, strokeWidth)
            .clip(shape = RoundedCornerShape(topEnd = clipRadius))
    ) {
        content()
        ContentShadow(shadow)
    }
}

@Composable
@Preview(device = "spec:width=1280dp,height=720dp")
fun TwoBordersScreenPreview() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Blue)
    ) {
        TwoGradientBorders(color = Color.Red) {
            Text("two borders")
        }
    }
}

@Composable
fun TwoGradientBorders(
    color: Color,
    modifier: Modifier = Modifier,
    radius: Float = 63f,
    strokeWidth: Float = 10f,
    shadow: Boolean = true,
    content: @Composable () -> Unit,
) {
    val layers = remember(color, radius, strokeWidth) {
        persistentListOf(
            createGradientLayer(color, radius, strokeWidth, 0.8f),
            createGradientLayer(color, radius - 25f, strokeWidth),
        )
    }

    val clipRadius = rememberAndCalculateDpFromPx(13f)
    // The 20 px equal the two default 10-px strokes, so padding rather than an offset keeps the
    // content clear of the border. The padding applies on all four sides, though the border covers
    // only the top and right.
    val paddingRadius = rememberAndCalculateDpFromPx(20f)

    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(FtvTheme.spacings.betweenCompSm)
            .gradientBorderModifier(layers)
            .padding(paddingRadius)
            .clip(shape = RoundedCornerShape(topEnd = clipRadius))
    ) {
        content()
        if (shadow) {
            DiagonalContentShadow()
        }
    }
}

/**
 * Setting shape alone does not clip; clip = true makes the layer cut its drawing to the rounded
 * top-end corner.
 */
private fun GraphicsLayerScope.applyRoundedClip(clipRadius: Dp) {
    shape = RoundedCornerShape(topEnd = clipRadius)
    clip = true
}

fun Modifier.diagonalShadowModifier() = this.drawBehind {
    drawDiagonalShadow()
}

/**
 * Both gradients run corner to corner with three evenly spaced colours. The first darkens the
 * top-left half and the second the bottom-right half, leaving the middle diagonal clear.
 */
private fun DrawScope.drawDiagonalShadow() {
    // Diagonal gradient from top-left (smoky) to bottom-right (transparent)
    drawRect(
        brush = Brush.linearGradient(
            colors = listOf(
                smokyBlack,
                transparent,
                transparent
            ),
            start = Offset.Zero,
            end = Offset.Infinite
        )
    )

    // Diagonal gradient that turns smoky towards the bottom-right
    drawRect(
        brush = Brush.linearGradient(
            colors = listOf(
                transparent,
                transparent,
                smokyBlack
            ),
            start = Offset.Zero,
            end = Offset.Infinite
        )
    )
}

@Composable
private fun DiagonalContentShadow() {
    Box(modifier = Modifier
        .fillMaxSize()
        .diagonalShadowModifier())
}

@Composable
private fun ContentShadow(shadow: Boolean) {
    // When shadow is false, nothing is added over the content.
    if (shadow) {
        Box(modifier = Modifier
            .fillMaxSize()
            .smokyEdgesShadow())
    }
}
