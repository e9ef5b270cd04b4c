/*
 * Renders a horizontal row of metadata action buttons, one column per Action, and reports each tap
 * by passing that item's MetaAction to the caller's onClick. Download actions share one Lottie
 * composition whose playback follows the DownloadUiState: it loops between the progress bounds
 * while queued and eases toward the end bound while downloading. In any other download state it
 * shows a static button or a downloaded image. Every other action plays a Lottie file chosen by
 * rawIconResource from its subtype and activation flag, and PlayActivatedAnim clears the action's
 * animateAction flag once playback ends, so later compositions show the final frame.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata

import androidx.annotation.RawRes
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon.ButtonIcon
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon.ButtonIconSize
import fr.telrobex.yatta.design.mobile.newdesign.components.model.Action
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.molecule.displayable.DownloadState
import kotlinx.collections.immutable.ImmutableList

/**
 * Length in milliseconds of one pass of the queued-download loop; with RepeatMode.Restart each
 * pass jumps back to the start bound.
 */
private const val loopDurationMillis = 700
/**
 * Square size shared by every Lottie icon and the downloaded image, so all buttons line up.
 */
private val iconSize = 50.dp

/**
 * Only one DownloadUiState is accepted, so every Download item in the list shows the same state;
 * it defaults to a fresh DownloadUiState().
 */
@Composable
fun ActionsMetaDataContainer(
    items: ImmutableList<Action>,
    onClick: (MetaAction) -> Unit,
    modifier: Modifier = Modifier,
    downloadUiState: DownloadUiState = DownloadUiState()
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd),
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // Items render in list order, each in a column at least 70 dp wide that centres its icon
        // and label.
        items.forEach { action ->
            Column(
                verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .wrapContentSize()
                    .widthIn(min = 70.dp)
            ) {
                // Download actions go to the state-driven button, and every other MetaAction
                // subtype goes through the Lottie path.
                when (action.metaAction) {
                    is MetaAction.Download -> {
                        DownloadActionButton(
                            action = action,
                            onclick = onClick,
                            downloadUiState = downloadUiState
                        )
                    }
                    else -> LottieAnimationButton(action, onClick)
                }
            }
        }
    }
}

@Composable
private fun LottieAnimationButton(action: Action, onclick: (MetaAction) -> Unit) {
    // Activation is read from the MetaAction at composition time, so the icon follows the flag
    // whenever the caller recomposes with a changed value.
    val isActivated = action.metaAction.isActivated
    if (isActivated) {
        // rawIconResource maps subtype and flag to a raw id, e.g. an activated Like gives
        // button_icon_like_default and an inactive one gives button_icon_like.
        val composition = rawIconResource(action.metaAction, isActivated)
        PlayActivatedAnim(composition, action = action, onClick = { onclick(action.metaAction) })
    } else {
        val composition = rawIconResource(action.metaAction, isActivated)
        PlayActivatedAnim(
            composition,
            action = action,
            onClick = { onclick(action.metaAction) })
    }
    // The label text is the content description of the button type's icon.
    Text(
        text = action.buttonType.icon.contentDescription,
        style = FtvTheme.typography.labelSmallRegular,
        color = FtvTheme.colors.fgNeutralStrongestStatic,
        textAlign = TextAlign.Center,
        modifier = Modifier,
    )
}

@Composable
private fun LottieAnimationLoop(
    composition: LottieComposition?,
    downloadUiState: DownloadUiState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The transition keeps running for as long as this composable stays in the composition.
    val infiniteTransition = rememberInfiniteTransition(label = "")
    // Progress climbs linearly from progress.start to progress.end over 700 ms and then restarts,
    // e.g. bounds 0.2..0.6 replay only that section of the composition over and over.
    val animatableProgress = infiniteTransition.animateFloat(
        initialValue = downloadUiState.progress.start,
        targetValue = downloadUiState.progress.end,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = loopDurationMillis, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = ""
    )
    Column(
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        // Progress is passed as a lambda, so the latest animated value is read each frame.
        LottieAnimation(
            composition = composition,
            progress = { animatableProgress.value },
            modifier = Modifier
                .size(iconSize)
                .clickable { onClick() },
        )
        Text(
            text = downloadUiState.label,
            style = FtvTheme.typography.labelSmallRegular,
            color = FtvTheme.colors.fgNeutralStrongestStatic,
            textAlign = TextAlign.Center,
            modifier = Modifier,
        )
    }
}

@Composable
private fun LottieAnimationOneTime(
    composition: LottieComposition?,
    downloadUiState: DownloadUiState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only progress.end is used here: the first composition starts at that value, and each later
    // end value is animated to from the current one, e.g. a change from 0.3 to 0.5 eases across
    // that span instead of jumping.
    val progress by animateFloatAsState(downloadUiState.progress.end, label = "")
    Column(
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        LottieAnimation(
            composition = composition,
            progress = { progress },
            modifier = Modifier
                .size(iconSize)
                .clickable { onClick() },
        )
        Text(
            text = downloadUiState.label,
            style = FtvTheme.typography.labelSmallRegular,
            color = FtvTheme.colors.fgNeutralStrongestStatic,
            textAlign = TextAlign.Center,
            modifier = Modifier,
        )
    }
}

@Composable
private fun PlayActivatedAnim(@RawRes res: Int, action: Action, onClick: () -> Unit) {
    // The composition loads from the raw resource and stays null until it is ready.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(res))
    // This plays the loaded composition once, from 0 to 1.
    val progress by animateLottieCompositionAsState(composition)
    LottieAnimation(
        composition = composition,
        // Once the animation has been played, the final frame is shown directly
        progress = { if (action.metaAction.animateAction) progress else 1f },
        modifier = Modifier
            .size(iconSize)
            .clickable { onClick() }
    )
    // When playback reaches 1f, animateAction is cleared on the MetaAction itself, so the progress
    // lambda above returns 1f from then on and the animation does not replay on later
    // compositions.
    if (progress == 1f) action.metaAction.animateAction = false
}

/**
 * Chooses a raw Lottie resource by MetaAction subtype and activation flag; only AddToMyList, Like
 * and DisLike are mapped here, and any other subtype yields 0.
 */
private fun rawIconResource(metaAction: MetaAction, activated: Boolean): Int {
    return when (metaAction) {
        is MetaAction.AddToMyList -> {
            if (activated) R.raw.button_icon_add_to_my_list_default else R.raw.button_icon_add_to_my_list
        }
        is MetaAction.Like -> {
            if (activated) R.raw.button_icon_like_default else R.raw.button_icon_like
        }
        is MetaAction.DisLike -> {
            if (activated) R.raw.button_icon_dislike_default else R.raw.button_icon_dislike
        }

        else -> {
            0
        }
    }
}

/**
 * Fallback download button: a large ButtonIcon when isDefault is true, otherwise a static
 * downloaded image with no click handler, with the same label below either one.
 */
@Composable
private fun DefaultActionButton(
    action: Action,
    onclick: (MetaAction) -> Unit,
    isDefault: Boolean = true
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
    ) {
        if (isDefault) {
            ButtonIcon(
                type = action.buttonType,
                onClick =  {onclick(action.metaAction)},
                size = ButtonIconSize.Large
            )
        } else {
            Image(
                painter = painterResource(id = R.drawable.ic_ds_video_downloaded_action),
                contentDescription = stringResource(id = R.string.downloaded),
                modifier = Modifier.size(iconSize)
            )
        }
        Text(
            text = action.buttonType.icon.contentDescription,
            style = FtvTheme.typography.labelSmallRegular,
            color = FtvTheme.colors.fgNeutralStrongestStatic,
            textAlign = TextAlign.Center,
            modifier = Modifier,
        )
    }
}

@Composable
private fun DownloadActionButton(
    action: Action,
    onclick: (MetaAction) -> Unit,
    downloadUiState: DownloadUiState,
) {
    // One composition is remembered here and shared by both animated states, so a switch between
    // queued and downloading reuses it.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.button_icon_download))
    // QueuedState loops, DownloadingState eases toward progress.end, and every other state falls
    // through to DefaultActionButton.
    when (downloadUiState.downloadState) {
        DownloadState.QueuedState -> {
            LottieAnimationLoop(
                composition = composition,
                downloadUiState = downloadUiState,
                onClick = { onclick(action.metaAction) },
            )
        }
        DownloadState.DownloadingState -> {
            LottieAnimationOneTime(
                composition = composition,
                downloadUiState = downloadUiState,
                onClick = { onclick(action.metaAction) },
            )
        }
        else -> {
            // Only DownloadedState swaps the tappable ButtonIcon for the downloaded image, and
            // every other remaining state shows the normal button.
            DefaultActionButton(
                action = action,
                onclick = onclick,
                isDefault = downloadUiState.downloadState != DownloadState.DownloadedState,
            )

        }
    }
}
