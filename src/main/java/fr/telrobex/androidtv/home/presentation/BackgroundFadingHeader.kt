/*
 * Shows a full-size background image under a dark diagonal gradient, fading the whole header in
 * and out with visible and crossfading when the image changes. The title string is used directly
 * as the image URL. It is copied into remembered state, which Crossfade inside AnimatedVisibility
 * reads, and BackgroundImage loads it with Coil's AsyncImage.
 */
package fr.telrobex.androidtv.home.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import coil3.compose.AsyncImage

@Composable
fun BackgroundFadingHeader(
    title: String?,
    visible: Boolean,
    modifier: Modifier = Modifier,
) {
    // Kept outside the animated content so the last value survives visibility changes
    val state = remember { mutableStateOf(title) }
    // Keyed on title, so the copy runs only when title changes, not on every recomposition.
    LaunchedEffect(title) { state.value = title }
    AnimatedVisibility(
        modifier = modifier,
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            // Crossfade compares string values, so switching from one URL to another fades over
            // 500 ms. A null title fades to an AsyncImage with a null model.
            Crossfade(
                targetState = state.value,
                animationSpec = tween(durationMillis = 500, easing = FastOutLinearInEasing),
            ) { title ->
                BackgroundImage(imageUrl = title)
            }
            // Drawn after the image so it sits on top. The gradient runs from the bottom-left
            // corner (y infinite) to the top-right corner (x infinite), and the three colors are
            // spread evenly. The first half of that diagonal stays at 70% black, and the second
            // half fades to fully transparent.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        brush = Brush.linearGradient(
                            colors = listOf(
                                Color.Black.copy(alpha = 0.7f),
                                Color.Black.copy(alpha = 0.7f),
                                Color.Black.copy(alpha = 0f),
                            ),
                            start = Offset.Zero.copy(y = Float.POSITIVE_INFINITY),
                            end = Offset(x = Float.POSITIVE_INFINITY, y = 0f)
                        )
                    )
            )
        }
    }
}

@Composable
fun BackgroundImage(imageUrl: String?) {
    AsyncImage(
        model = imageUrl,
        contentDescription = null,
        modifier = Modifier
            .fillMaxSize(),
    )
}
