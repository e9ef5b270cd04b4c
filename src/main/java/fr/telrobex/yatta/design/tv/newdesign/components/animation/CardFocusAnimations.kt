/*
 * Animates a Float or Dp between its unfocused and focused values whenever focus flips. Both
 * helpers share one tween spec, so their focus transitions run in step. Each returns the current
 * frame's value and recomposes the caller while the animation runs.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.animation

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/**
 * Duration in milliseconds, shared by both tweens.
 */
const val focusAnimationDuration = 300
val focusEasing: Easing = FastOutSlowInEasing

@Composable
fun animateFloatOnFocus(
    focused: Boolean,
    focusedValue: Float = 1f,
    unfocusedValue: Float = 0f,
    label: String = "animateFloat",
): Float {
    // A focus flip during an animation retargets from the current value instead of jumping;
    // focusing from 0 heads toward 1 over 300 ms.
    return animateFloatAsState(
        targetValue = if (focused) focusedValue else unfocusedValue,
        animationSpec = tween(durationMillis = focusAnimationDuration, easing = focusEasing),
        label = label,
    ).value
}

@Composable
fun animateValueOnFocus(
    focused: Boolean,
    focusedValue: Dp,
    unfocusedValue: Dp,
    label: String = "animateDpAsState",
): Dp {
    return animateDpAsState(
        targetValue = if (focused) focusedValue else unfocusedValue,
        animationSpec = tween(durationMillis = focusAnimationDuration, easing = focusEasing),
        label = label,
    ).value
}
