/*
 * Modifier extensions that paint decorative outlines and fades on top of a composable. Each one
 * wraps drawWithContent and calls drawContent first, so the decoration always lands over the
 * content. The arch variants read the category's decorationColorState triple and turn each color
 * into a vertical brush that stays solid and then fades out by archHeight. The plain gradient
 * variants take a single color instead.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.mobile.newdesign.components.category.CategoryType
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme

/**
 * Pairs each corner radius with a brush through zip, so it draws at most three nested,
 * open-bottomed arches. Any extra radii are ignored, and fewer radii draw fewer arches.
 */
fun Modifier.drawTripleArches(
    categoryType: CategoryType,
    strokeWidth: Dp = 8.dp,
    archHeight: Dp,
    cornerRadius: List<Dp> = listOf(72.dp, 64.dp, 56.dp),
): Modifier = drawWithContent {
    drawContent()

    val strokePx = strokeWidth.toPx()
    val archHeightPx = archHeight.toPx()

    // With three evenly spaced stops, the color is solid down to archHeight/2 and transparent by
    // archHeight. For example, at 40dp it is solid to 20dp and clear from 40dp down, since the
    // gradient clamps past endY.
    val firstBrush = Brush.verticalGradient(
        listOf(
            categoryType.decorationColorState.first,
            categoryType.decorationColorState.first,
            Color.Transparent,
        ),
        endY = archHeightPx,
    )

    val secondBrush = Brush.verticalGradient(
        listOf(
            categoryType.decorationColorState.second,
            categoryType.decorationColorState.second,
            Color.Transparent,
        ),
        endY = archHeightPx,
    )

    val thirdBrush = Brush.verticalGradient(
        listOf(
            categoryType.decorationColorState.third,
            categoryType.decorationColorState.third,
            Color.Transparent,
        ),
        endY = archHeightPx,
    )

    val brushes = listOf(firstBrush, secondBrush, thirdBrush)

    val halfStroke = strokePx / 2f
    // The legs stop half a stroke early, so the stroke's bottom edge sits exactly at archHeight.
    val lineY = archHeightPx - halfStroke // always constant

    // Grows by one stroke width per arch, so each arch nests just inside the previous one, edge to
    // edge.
    var offset = 0f

    cornerRadius.zip(brushes).forEach { (radius, brush) ->
        val r = radius.toPx()

        // leftX is the inset both from the left and from the top. With the 8dp default, halfStroke
        // is 4dp and leftX is 4, 12 and 20dp. Adding the radii 72, 64 and 56dp puts every arc's
        // center at 76dp, so the default arcs are concentric.
        val leftX = offset + halfStroke
        val rightX = size.width - offset - halfStroke

        // forceMoveTo starts the path at the top-left arc. It runs across the top, around the
        // right arc and down the right leg.
        val path = Path().apply {
            // TOP left arc
            arcTo(
                rect = Rect(leftX, leftX, leftX + r * 2, leftX + r * 2),
                startAngleDegrees = 180f,
                sweepAngleDegrees = 90f,
                forceMoveTo = true,
            )

            // TOP horizontal line
            lineTo(rightX - r, leftX)

            // TOP right arc
            arcTo(
                rect = Rect(rightX - r * 2, leftX, rightX, leftX + r * 2),
                startAngleDegrees = 270f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false,
            )

            // TO BOTTOM right vertical
            lineTo(rightX, lineY)

            // TO BOTTOM left
            moveTo(leftX, leftX + r)
            lineTo(leftX, lineY)
        }

        drawPath(
            path = path,
            brush = brush,
            style = Stroke(width = strokePx),
        )

        offset += strokePx
    }
}

/**
 * Draws one rounded outline in the second color, with a fixed 12dp stroke and 8dp corners.
 */
fun Modifier.drawSingleArches(
    categoryType: CategoryType,
    archHeight: Dp,
): Modifier = drawWithContent {
    drawContent()

    val strokePx = 12.dp.toPx()
    val archHeightPx = archHeight.toPx()

    val brush = Brush.verticalGradient(
        listOf(
            categoryType.decorationColorState.second,
            categoryType.decorationColorState.second,
            Color.Transparent,
        ),
        startY = 0f,
        endY = archHeightPx,
    )

    // Shrinking by a full stroke and offsetting by half keeps the whole stroke inside the bounds.
    val width = size.width - strokePx
    val height = size.height - strokePx

    drawRoundRect(
        brush = brush,
        topLeft = Offset(strokePx / 2, strokePx / 2),
        size = Size(width, height),
        style = Stroke(strokePx),
        cornerRadius = CornerRadius(8.dp.toPx()),
    )
}

/**
 * With no start or end set, the gradient spans the full height, clear at the top and solid color
 * at the bottom.
 */
fun Modifier.drawShadowGradient(
    color: Color,
): Modifier = drawWithContent {
    drawContent()

    val bottomToTopFadeBrush = Brush.verticalGradient(
        listOf(
            Color.Transparent,
            color,
        ),
    )

    drawRect(brush = bottomToTopFadeBrush, size = size)
}

/**
 * Draws two nested rounded outlines: an outer one in the second color with 16dp corners, and an
 * inner one in the third color with 6dp corners.
 */
fun Modifier.drawDoubleArches(
    categoryType: CategoryType,
    archHeight: Dp,
): Modifier = drawWithContent {
    drawContent()

    val archHeightPx = archHeight.toPx()

    val secondBrush = Brush.verticalGradient(
        listOf(
            categoryType.decorationColorState.second,
            categoryType.decorationColorState.second,
            Color.Transparent,
        ),
        startY = 0f,
        endY = archHeightPx,
    )

    val thirdBrush = Brush.verticalGradient(
        listOf(
            categoryType.decorationColorState.third,
            categoryType.decorationColorState.third,
            Color.Transparent,
        ),
        startY = 0f,
        endY = archHeightPx,
    )

    val firstStrokePx = 12.dp.toPx()
    // This is the total shrink for the inner rectangle, not a stroke width. It is 2 × (6 + 12) =
    // 36dp, which gives an 18dp inset per side.
    val secondStrokePx = 2f * (6.dp.toPx() + firstStrokePx)

    val width = size.width - firstStrokePx
    val height = size.height - firstStrokePx

    drawRoundRect(
        brush = secondBrush,
        topLeft = Offset(firstStrokePx / 2, firstStrokePx / 2),
        size = Size(width, height),
        style = Stroke(firstStrokePx),
        cornerRadius = CornerRadius(16.dp.toPx()),
    )

    val secondWidth = size.width - secondStrokePx
    val secondHeight = size.height - secondStrokePx

    // The inner 12dp stroke is centered on 18dp, so it spans 12–24dp and sits right against the
    // outer stroke's 0–12dp.
    drawRoundRect(
        brush = thirdBrush,
        topLeft = Offset(6.dp.toPx() + firstStrokePx, 6.dp.toPx() + firstStrokePx),
        size = Size(secondWidth, secondHeight),
        style = Stroke(firstStrokePx),
        cornerRadius = CornerRadius(6.dp.toPx()),
    )
}

/**
 * Stacks two fades, and both positions are raw pixels, not dp. Vertically, the color rises from y
 * = 400 to the bottom. Horizontally, the color sits at x = 0 and is gone from x = 400 onward.
 */
fun Modifier.drawVerticalHorizontalGradient(
    color: Color,
) = drawWithContent {
    drawContent()

    val bottomToTopFadeBrush = Brush.verticalGradient(
        listOf(
            Color.Transparent,
            color,
        ),
        startY = 400f,
        endY = size.height,
    )

    val leftToRightFadeBrush = Brush.horizontalGradient(
        listOf(
            Color.Transparent,
            color,
        ),
        startX = 400f,
        endX = 0f,
    )

    drawRect(brush = bottomToTopFadeBrush, size = size)
    // Drawn second, so the horizontal fade lies over the vertical one.
    drawRect(brush = leftToRightFadeBrush, size = size)
}

@Preview
@Composable
private fun SingleLineDecorationPreview() {
    PreviewTheme {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Red)
                .drawSingleArches(CategoryType.Entertainment(null), archHeight = 40.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(text = "This is a single arche", color = Color.White)
        }
    }
}

@Preview
@Composable
private fun EventDecorationPreview() {
    PreviewTheme {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Red)
                .drawDoubleArches(CategoryType.Entertainment(null), archHeight = 40.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(text = "This is a double arche", color = Color.White)
        }
    }
}
