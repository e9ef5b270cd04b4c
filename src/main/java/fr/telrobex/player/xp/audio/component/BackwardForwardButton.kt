/*
 * Draws a 10-second skip button, backward or forward, that shows a running "+N" or "-N" label
 * above its icon. Each tap, or each trigger from the caller, raises a shared count, reports it
 * through onClick, swaps in the plain icon and springs it 90 degrees. Once the rotation nears that
 * angle, its target goes back to 0, so the icon swings back. When that return spring settles, the
 * finished listener clears the count, fades the label and restores the default icon. Taps made
 * before then keep adding to the same count.
 */
package fr.telrobex.player.xp.audio.component

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.telrobex.player.ui.theme.PlayerDimens
import fr.telrobex.player.ui.theme.PlayerTheme
import fr.telrobex.player.xp.R
import kotlin.math.abs

private const val PLUS_SIGN = "+"
private const val MINUS_SIGN = "-"
/**
 * Seconds per step; the label shows this times the number of taps in the current burst.
 */
private const val JUMP_SEC = 10

@Composable
fun BackwardForwardButton(
    modifier: Modifier = Modifier,
    isForward: Boolean,
    isClickable: Boolean,
    shouldTriggerAnimation: Boolean = false,
    onClick: (jumpCount: Int) -> Unit,
    onAnimationTriggered: (() -> Unit)? = null,
    onAnimationEnd: (() -> Unit)? = null,
) {
    // Taps since the last reset; it only goes back to 0 in the rotation's finished listener.
    var count by remember { mutableIntStateOf(0) }
    var countText by remember { mutableStateOf("") }
    var isCountTextVisible by remember { mutableStateOf(false) }
    var textTranslationY by remember { mutableFloatStateOf(0f) }
    // Minus half the button size in pixels, so the label slides up from the icon's centre to above
    // it.
    val textInitialOffset = -LocalDensity.current.run { PlayerDimens.iconButtonSize.toPx() } / 2

    var icon by remember { mutableIntStateOf(getDefaultIcon(isForward)) }
    var iconRotation by remember { mutableFloatStateOf(0f) }

    // The finished listener resets the whole burst state and then calls onAnimationEnd.
    val animateIconRotation by animateFloatAsState(
        targetValue = iconRotation,
        animationSpec = spring(dampingRatio = Spring.DampingRatioMediumBouncy),
        finishedListener = {
            count = 0
            isCountTextVisible = false
            textTranslationY = 0f
            icon = getDefaultIcon(isForward)
            onAnimationEnd?.invoke()
        },
    )
    val animateCountTextAlpha by animateFloatAsState(targetValue = if (isCountTextVisible) 1f else 0f)
    val animateCountTextTranslationY by animateFloatAsState(targetValue = textTranslationY, animationSpec = tween())

    // The count goes up before onClick, so the caller gets the running total: 1 on the first tap
    // and 3 on the third.
    val triggerAnimation = {
        count++
        countText = getCountText(isForward, count)
        isCountTextVisible = true
        textTranslationY = textInitialOffset
        icon = if (isForward) fr.telrobex.player.ui.R.drawable.ftv_player_ic_forward else fr.telrobex.player.ui.R.drawable.ftv_player_ic_backward
        iconRotation = if (isForward) 90f else -90f
        onAnimationTriggered?.invoke()
        onClick(count)
    }

    // Trigger the animation when requested by the caller
    LaunchedEffect(shouldTriggerAnimation) {
        // The effect reruns only when the flag changes, so the caller must set it back to false
        // before a later true can trigger again.
        if (shouldTriggerAnimation) {
            triggerAnimation()
        }
    }

    // Reset icon rotation to 0 when animation is almost done
    LaunchedEffect(animateIconRotation) {
        // With a 90-degree target, the bouncy spring crosses 80 just before the end, and then the
        // target goes back to 0.
        if (abs(animateIconRotation) >= 80f) {
            iconRotation = 0f
        }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        Text(
            countText,
            modifier = Modifier
                .size(PlayerDimens.iconButtonSize)
                .graphicsLayer {
                    translationY = animateCountTextTranslationY
                    alpha = animateCountTextAlpha
                },
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle2,
        )

        // A tap on a button that can't be clicked does nothing, but a trigger from the caller
        // still animates it.
        MediumIconButton(
            modifier = Modifier.graphicsLayer {
                rotationZ = animateIconRotation
            },
            icon = icon,
            contentDescription = stringResource(
                id = if (isForward) R.string.ftv_player_content_description_forward_10
                else R.string.ftv_player_content_description_backward_10,
            ),
            onClick = { if (isClickable) triggerAnimation() },
        )
    }
}

/**
 * For forward with a count of 3, this gives "+" followed by 30, so "+30".
 */
private fun getCountText(isForward: Boolean, count: Int) =
    (if (isForward) PLUS_SIGN else MINUS_SIGN) + (JUMP_SEC * count)

private fun getDefaultIcon(isForward: Boolean) =
    if (isForward) R.drawable.ftv_player_ic_forward_with_time_10 else R.drawable.ftv_player_ic_backward_with_time_10

@Preview
@Composable
private fun BackwardForwardButtonPreview() {
    // Shows the backward button at rest, with the default icon and the label hidden.
    PlayerTheme {
        BackwardForwardButton(
            isForward = false,
            onClick = { },
            isClickable = true,
            modifier = Modifier.padding(8.dp),
        )
    }
}
