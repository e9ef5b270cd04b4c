/*
 * Draws a download button whose look follows DownloadUiState.downloadState. A queued download
 * shows a looping Lottie animation, an active download animates toward the reported progress end,
 * and every other state gets a static icon button. DownloadIconButton loads the Lottie composition
 * from a raw resource and passes it to one of three private composables. Both animated variants
 * share the same padding, size and click handling, while the static button disables itself once
 * the download is done.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.download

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
import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.DownloadUiState
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.molecule.displayable.DownloadState

@Composable
fun DownloadIconButton(
    onClick: () -> Unit,
    downloadUiState: DownloadUiState,
    modifier: Modifier = Modifier,
    color: Color? = null
) {
    // composition.value stays null until the raw resource has loaded, so both animated branches
    // take a nullable composition.
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.icon_download))
    when (downloadUiState.downloadState) {
        DownloadState.QueuedState -> LottieAnimationLoop(composition.value, downloadUiState, onClick, modifier)
        DownloadState.DownloadingState -> LottieAnimationOneTime(
            composition.value,
            downloadUiState,
            onClick,
            modifier
        )

        else -> DefaultActionButton(onClick, downloadUiState, modifier, color)
    }
}

@Composable
private fun DefaultActionButton(
    onClick: () -> Unit,
    downloadUiState: DownloadUiState,
    modifier: Modifier = Modifier,
    color: Color? = null
) {
    // Keyed on the whole downloadUiState, so this is recomputed whenever any field changes, not
    // only the state; only DownloadedState disables the button.
    val enabled = remember(downloadUiState) { (downloadUiState.downloadState != DownloadState.DownloadedState) }
    IconButton(
        onClick = onClick,
        modifier = modifier.size(FtvTheme.sizing.iconHeight4xl),
        enabled = enabled
    ) {
        DefaultActionButtonIcon(downloadUiState, color)
    }
}

@Composable
private fun DefaultActionButtonIcon(downloadUiState: DownloadUiState, color: Color?) {
    Icon(
        painter = painterResource(downloadUiState.iconRes),
        contentDescription = stringResource(R.string.download),
        modifier = Modifier.size(FtvTheme.sizing.iconHeightXl),
        tint = color ?: LocalContentColor.current
    )
}

@Composable
private fun LottieAnimationLoop(
    composition: LottieComposition?,
    downloadUiState: DownloadUiState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Each cycle runs linearly from progress.start to progress.end over ANIMATION_DURATION, then
    // jumps back to start. For example, start 0.0 and end 0.5 replay the first half of the Lottie
    // every 700 ms.
    val infiniteTransition = rememberInfiniteTransition(label = "")
    val progress by infiniteTransition.animateFloat(
        initialValue = downloadUiState.progress.start,
        targetValue = downloadUiState.progress.end,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = ANIMATION_DURATION,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = ""
    )
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier
            .padding(FtvTheme.spacings.aroundCompLg)
            .size(FtvTheme.sizing.iconHeightXl)
            .clickable(onClick = onClick),
    )
}

@Composable
private fun LottieAnimationOneTime(
    composition: LottieComposition?,
    downloadUiState: DownloadUiState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Only the end value is used. On first composition progress equals end with no motion, and
    // each later change of end animates from the previous value with the default spec.
    val progress by animateFloatAsState(
        targetValue = downloadUiState.progress.end,
        label = ""
    )
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier
            .padding(FtvTheme.spacings.aroundCompLg)
            .size(FtvTheme.sizing.iconHeightXl)
            .clickable(onClick = { onClick() }),
    )
}

/**
 * Length in milliseconds of one loop cycle in the queued animation.
 */
private const val ANIMATION_DURATION = 700
