/*
 * Renders a horizontal row of action buttons, one column per item, and reports taps as the item's
 * MetaAction through a single onClick callback. Download actions are drawn from the shared
 * DownloadUiState: a looping progress clip while queued, a one-shot progress clip while
 * downloading, and otherwise a tappable icon or a downloaded image. Every other action plays a
 * Lottie clip that getActionRes picks from the action type and its activated flag, and
 * PlayActivatedAnim clears that flag once the clip reaches its end. Each button emits its label
 * Text below its icon.
 */
package unnamed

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

/**
 * Side length of the Lottie and downloaded-image icons; LottieAnimationOneTime uses the same 50.dp
 * written out literally.
 */
private val ButtonSize = 50.dp

/**
 * One downloadUiState is shared by every Download item in items; a default-constructed state is
 * used when the caller passes none.
 */
@Composable
fun ActionsMetaDataContainer(
    items: ItemList<ActionItem>,
    onClick: (MetaAction) -> Unit,
    modifier: Modifier = Modifier,
    downloadUiState: DownloadUiState = DownloadUiState(),
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.spacedBy(space = AppTheme.dimens.spacingSmall),
        verticalAlignment = Alignment.Top,
    ) {
        // Each item gets its own column at least 70.dp wide, so the label Text that each button
        // composable emits stacks under its icon inside this column.
        items.forEach { item: ActionItem ->
            Column(
                modifier = Modifier
                    .wrapContentSize()
                    .widthIn(min = 70.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(
                    space = AppTheme.dimens.spacingSmall,
                    alignment = Alignment.CenterVertically
                )
            ) {
                // Only MetaAction.Download reads downloadUiState; every other action type takes
                // the Lottie path.
                when (item.action) {
                    is MetaAction.Download -> {
                        DownloadActionButton(
                            item = item,
                            onClick = onClick,
                            downloadUiState = downloadUiState,
                        )
                    }

                    else -> {
                        LottieAnimationButton(
                            item = item,
                            onClick = onClick
                        )
                    }
                }
            }
        }
    }
}

/**
 * Emits the icon and the label directly into the caller's Column without wrapping them, so the
 * caller's spacing and centring apply to both.
 */
@Composable
private fun LottieAnimationButton(
    item: ActionItem,
    onClick: (MetaAction) -> Unit
) {
    // The flag is read on each composition and picks, through getActionRes, between the plain clip
    // and the activated clip.
    val isActivated = item.action.isActivated
    if (isActivated) {
        PlayActivatedAnim(
            rawRes = getActionRes(item.action, isActivated),
            item = item,
            onFinish = { onClick(item.action) }
        )
    } else {
        PlayActivatedAnim(
            rawRes = getActionRes(item.action, isActivated),
            item = item,
            onFinish = { onClick(item.action) }
        )
    }
    Text(
        text = item.buttonType.label.text,
        style = AppTheme.typography.labelSmall,
        color = AppTheme.colors.primary,
        modifier = Modifier,
        textAlign = TextAlign.Center
    )
}

/**
 * The download-progress composition is loaded once here and shared by whichever of the two
 * animated states is shown.
 */
@Composable
private fun DownloadActionButton(
    item: ActionItem,
    onClick: (MetaAction) -> Unit,
    downloadUiState: DownloadUiState,
) {
    val downloadAnimation by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.anim_download_progress),
    )
    // For example, QueuedState shows the looping clip, DownloadingState the one-shot clip,
    // DownloadedState the downloaded image, and any other state the tappable download icon.
    when (downloadUiState.downloadState) {
        DownloadState.QueuedState -> {
            LottieAnimationLoop(
                composition = downloadAnimation,
                uiState = downloadUiState,
                onStartAgain = { onClick(item.action) }
            )
        }

        DownloadState.DownloadingState -> {
            LottieAnimationOneTime(
                composition = downloadAnimation,
                state = downloadUiState,
                onFinish = { onClick(item.action) }
            )
        }

        else -> {
            // isDownloadable is false only for DownloadedState, which swaps the icon button for a
            // non-clickable image.
            DefaultActionButton(
                item = item,
                onClick = onClick,
                isDownloadable = downloadUiState.downloadState != DownloadState.DownloadedState
            )
        }
    }
}

/**
 * Repeats the stretch of the composition between progress.startPercent and progress.endPercent for
 * as long as this stays composed; a tap reports the action again through onStartAgain.
 */
@Composable
private fun LottieAnimationLoop(
    composition: LottieComposition?,
    uiState: DownloadUiState,
    onStartAgain: () -> Unit,
    modifier: Modifier = Modifier
) {
    val infiniteTransition = rememberInfiniteTransition(label = "")
    // With RepeatMode.Restart the value runs linearly from start to end over 700 ms and then jumps
    // back: for a start of 0.2 and an end of 0.4 it reads about 0.3 after 350 ms and is back at
    // 0.2 at 700 ms.
    val animatedProgress = infiniteTransition.animateFloat(
        initialValue = uiState.progress.startPercent,
        targetValue = uiState.progress.endPercent,
        animationSpec = infiniteRepeatable(
            animation = tween(700, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "",
    )

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(
            space = AppTheme.dimens.spacingSmall,
            alignment = Alignment.CenterVertically
        ),
        modifier = modifier
    ) {

        // Progress is passed as a lambda, so the frame is read at draw time rather than on each
        // recomposition of this column.
        LottieAnimation(
            composition = composition,
            progress = { animatedProgress.value },
            modifier = Modifier
                .size(ButtonSize)
                .clickable { onStartAgain() }
        )

        Text(
            text = uiState.label,
            style = AppTheme.typography.labelSmall,
            color = AppTheme.colors.primary,
            modifier = Modifier,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Shows the composition at progress.endPercent and eases to each new end value as the state
 * updates; a tap calls onFinish.
 */
@Composable
private fun LottieAnimationOneTime(
    composition: LottieComposition?,
    state: DownloadUiState,
    onFinish: () -> Unit,
    modifier: Modifier = Modifier
) {
    // On first composition the value starts at the target, so nothing animates until endPercent
    // changes; later changes animate from the current value with the default spring, for example
    // from 0.3 to 0.6.
    val progress = animateFloatAsState(
        targetValue = state.progress.endPercent,
        label = "",
    )

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(
            space = AppTheme.dimens.spacingSmall,
            alignment = Alignment.CenterVertically
        ),
        modifier = modifier
    ) {
        LottieAnimation(
            composition = composition,
            progress = { progress.value },
            modifier = Modifier
                .size(50.dp)
                .clickable { onFinish() }
        )

        Text(
            text = state.label,
            style = AppTheme.typography.labelSmall,
            color = AppTheme.colors.primary,
            modifier = Modifier,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Loads the raw clip and plays it through once; a tap on the icon calls onFinish, which the caller
 * wires to onClick.
 */
@Composable
private fun PlayActivatedAnim(
    @RawRes rawRes: Int,
    item: ActionItem,
    onFinish: () -> Unit
) {
    val composition by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(rawRes))
    // animateLottieCompositionAsState starts once the composition has loaded and rises from 0 to 1
    // over the clip's length, for a single iteration by default.
    val progress by animateLottieCompositionAsState(
        composition = composition
    )

    // Actions whose hasAnimation() is false are drawn on the clip's final frame at once instead of
    // following progress.
    LottieAnimation(
        composition = composition,
        progress = { if (item.action.hasAnimation()) progress else 1f },
        modifier = Modifier
            .size(ButtonSize)
            .clickable {
                onFinish()
            }
    )


    // Update the action if Lottie is done
    if (progress == 1f) {
        // This check runs during composition, so the flag is cleared on the recomposition where
        // playback reaches exactly 1f; any later composition of LottieAnimationButton then reads
        // false and picks the plain clip.
        item.action.setActivated(false)
    }
}

/**
 * Maps an action and its activated flag to a raw Lottie resource; an activated flag selects the
 * activated variant for Favorite, Reminder and Like.
 */
private fun getActionRes(
    action: MetaAction,
    isActivated: Boolean
): Int {
    // Any other action type yields 0 rather than a resource id.
    return when (action) {

        is MetaAction.Favorite -> {
            if (isActivated.not()) {
                R.raw.anim_favorite
            } else {
                R.raw.anim_favorite_activated
            }
        }

        is MetaAction.Reminder -> {
            if (isActivated.not()) {
                R.raw.anim_reminder
            } else {
                R.raw.anim_reminder_activated
            }
        }

        is MetaAction.Like -> {
            if (isActivated.not()) {
                R.raw.anim_like
            } else {
                R.raw.anim_like_activated
            }
        }

        else -> 0
    }
}

/**
 * Called here only for download items outside the queued and downloading states; isDownloadable
 * defaults to true.
 */
@Composable
private fun DefaultActionButton(
    item: ActionItem,
    onClick: (MetaAction) -> Unit,
    isDownloadable: Boolean = true,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the ButtonIcon path reports a tap; the downloaded image has no click handler.
        if (isDownloadable) {
            // Download button
            ButtonIcon(
                buttonType = item.buttonType,
                size = ButtonIconSize.Large,
                onClick = { onClick(item.action) }
            )
        } else {
            // Already downloaded
            Image(
                painter = painterResource(R.drawable.ic_downloaded),
                contentDescription = stringResource(R.string.downloaded_content_description),
                modifier = Modifier.size(ButtonSize)
            )
        }

        // The label comes from the button type, unlike the two animated download states, which
        // show downloadUiState.label.
        Text(
            text = item.buttonType.label.text,
            style = AppTheme.typography.labelSmall,
            color = AppTheme.colors.primary,
            modifier = Modifier,
            textAlign = TextAlign.Center
        )
    }
}
