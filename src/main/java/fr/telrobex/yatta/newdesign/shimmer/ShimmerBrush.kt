/*
 * Builds a Compose Brush for a shimmer placeholder. When enabled, it animates a diagonal linear
 * gradient whose end point slides back and forth. When disabled, it returns a fully transparent
 * gradient. The animation state is remembered only on the enabled branch, so flipping enabled
 * changes which composables this call runs.
 */
package fr.telrobex.yatta.newdesign.shimmer

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.RepeatMode
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

@Composable
fun shimmerBrush(
    enabled: Boolean = true,
    color: Color = Color.DarkGray,
    targetValue: Float = 1000f,
): Brush {
    return if (enabled) {
        // The alphas are symmetric, 0.3, 0.5, 1.0, 0.5, 0.3, so the opaque band sits in the middle
        // of the gradient and fades out on both sides.
        val shimmerColors = listOf(
            color.copy(alpha = 0.3f),
            color.copy(alpha = 0.5f),
            color.copy(alpha = 1.0f),
            color.copy(alpha = 0.5f),
            color.copy(alpha = 0.3f),
        )

        val transition = rememberInfiniteTransition(label = "ShimmerAnimation")
        // With repeatMode Reverse, the value runs from 0 to targetValue in 800 ms and then back to
        // 0, so the band sweeps forward and back instead of jumping to the start.
        val translateAnimation = transition.animateFloat(
            initialValue = 0f,
            targetValue = targetValue,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 800,
                ),
                repeatMode = RepeatMode.Reverse,
            ),
            label = "ShimmerAnimation",
        )

        // End is (v, v), so the gradient runs along the diagonal; at v = 0 the start and end
        // points coincide, and at the default v = 1000 it spans 1000 px on each axis.
        Brush.linearGradient(
            colors = shimmerColors,
            start = Offset.Zero,
            end = Offset(x = translateAnimation.value, y = translateAnimation.value),
        )
    } else {
        Brush.linearGradient(
            colors = listOf(Color.Transparent, Color.Transparent),
            start = Offset.Zero,
            end = Offset.Zero,
        )
    }
}
