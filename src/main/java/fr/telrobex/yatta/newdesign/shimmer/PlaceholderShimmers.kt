package fr.telrobex.yatta.newdesign.shimmer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.random.Random

/**
 * Generic rounded rect with shimmer effect
 *
 * @param enabled Is shimmer effect enabled
 */
@Composable
internal fun BoxPlaceholder(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(8.dp),
) {
    Box(
        modifier = modifier.background(brush = shimmerBrush(enabled = enabled), shape = shape),
    )
}

/**
 * Rect shaped as given text, with shimmer effect
 *
 * @param text Text content, characters count is used to define this shimmer rect length
 * @param style Text style, font size is used to define this shimmer rect height
 * @param enabled Is shimmer effect enabled
 *
 * @see BoxPlaceholder
 */
@Composable
internal fun TextPlaceholder(
    text: String,
    style: TextStyle,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: RoundedCornerShape = RoundedCornerShape(8.dp),
) {
    // Height follows the font size converted from sp to dp, so the box is one text line tall.
    val height = with(LocalDensity.current) { (style.fontSize.toDp()) }

    // Width is half the height per character before the one-height minimum applies; 16dp height and 10 characters
    // gives 80dp.
    val width = if (text.isNotEmpty()) {
        Dp((height * 0.5f * text.length).value.coerceAtLeast(height.value))
    } else {
        // Empty text gets a random 20 to 50 pixel width converted to dp, re-picked on every
        // recomposition because it is not remembered.
        with(LocalDensity.current) { Random.nextInt(20, 50).toDp() }
    }

    BoxPlaceholder(
        modifier = modifier
            .height(height)
            .width(width),
        enabled = enabled,
        shape = shape,
    )
}
