/*
 * Shows a download control whose look follows the download state. DownloadIconButton loads the
 * Lottie composition once and picks one of three private composables, passing the same click
 * callback to each. A queued state loops an animation, a downloading state animates once toward
 * the state's end progress, and every other state shows a plain icon button. Both animated
 * variants are padded, icon-sized clickable images, while the default button is disabled only in
 * DownloadedState.
 */
package unnamed

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import unnamed.DownloadState.DownloadedState
import unnamed.DownloadState.DownloadingState
import unnamed.DownloadState.QueuedState

@Composable
private fun DefaultActionButton(
    onAction: () -> Unit,
    downloadUiState: DownloadUiState,
    modifier: Modifier = Modifier,
    color: Color? = null,
) {
    // Keyed on downloadUiState, so enabled is only recomputed when a different state object
    // arrives.
    val enabled = remember(downloadUiState) {
        downloadUiState.downloadState != DownloadedState
    }

    IconButton(
        onClick = onAction,
        modifier = modifier
            .size(AppTheme.sizes.iconButton),
        enabled = enabled,
        content = {
            Icon(
                painter = painterResource(downloadUiState.iconRes),
                contentDescription = stringResource(StringRes2.downloadContentDescription),
                modifier = Modifier.size(AppTheme.sizes.icon),
                // Falls back to the surrounding content color when no color is given
                tint = color ?: LocalContentColor.current,
            )
        }
    )
}

@Composable
fun DownloadIconButton(
    onClick: () -> Unit,
    downloadUiState: DownloadUiState,
    modifier: Modifier = Modifier,
    color: Color? = null,
) {
    // The composition is loaded before the when, so all three branches share it, and it can still
    // be null while the raw resource is loading.
    val downloadRawResId = RawResources.downloadAnimation
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(downloadRawResId))

    // The else branch covers DownloadedState and any other state, which all get the static icon
    // button.
    when (downloadUiState.downloadState) {
        QueuedState -> LottieAnimationLoop(
            downloadUiState = downloadUiState,
            composition = composition,
            onAction = onClick,
            modifier = modifier
        )

        DownloadingState -> LottieAnimationOneTime(
            downloadUiState = downloadUiState,
            composition = composition,
            onAction = onClick,
            modifier = modifier
        )

        else -> DefaultActionButton(
            downloadUiState = downloadUiState,
            onAction = onClick,
            modifier = modifier,
            color = color
        )
    }
}

@Composable
private fun LottieAnimationLoop(
    composition: LottieComposition?,
    downloadUiState: DownloadUiState,
    onAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Repeats the animation from the state's start progress to its end progress
    val infiniteTransition = rememberInfiniteTransition(label = "")
    // With a progress range of 0.0 to 0.5, for example, the value climbs linearly from 0.0 to 0.5
    // over 700 ms, then jumps back to 0.0 and repeats for as long as the state stays queued.
    val progress by infiniteTransition.animateFloat(
        initialValue = downloadUiState.progress.start,
        targetValue = downloadUiState.progress.end,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 700,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = ""
    )

    // The click target is on the animation itself, with no enabled check, so clicks reach onAction
    // throughout the loop.
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier
            .padding(AppTheme.spacings.iconPadding)
            .size(AppTheme.sizes.icon)
            .clickable(onClick = onAction)
    )
}

@Composable
private fun LottieAnimationOneTime(
    composition: LottieComposition?,
    downloadUiState: DownloadUiState,
    onAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // On first composition the value starts at progress.end without animating. After that, each
    // new end value animates from the current value to the new target.
    val progressAnimationState = animateFloatAsState(
        targetValue = downloadUiState.progress.end,
        label = ""
    )

    // The progress is read through a lambda, so LottieAnimation picks up the latest animated value
    // each time it asks for it.
    LottieAnimation(
        composition = composition,
        progress = { progressAnimationState.value },
        modifier = modifier
            .padding(AppTheme.spacings.iconPadding)
            .size(AppTheme.sizes.icon)
            .clickable { onAction() }
    )
}
