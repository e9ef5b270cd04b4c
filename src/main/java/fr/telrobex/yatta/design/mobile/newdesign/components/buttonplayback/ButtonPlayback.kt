/*
 * Draws a tappable playback card with a play icon, a capitalized title, an optional subtitle, and
 * an optional progress bar and duration. Press state from the interaction source picks the colors
 * of the text, icon, inner border, background and duration through rememberValue. It also adds an
 * outer border only while pressed. The row's semantics are replaced by a single text built from a
 * string resource, so screen readers hear one description instead of each child. The preview
 * renders each state from ButtonPlaybackProvider inside PreviewTheme.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonplayback

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.mobile.newdesign.components.model.rememberValue
import fr.telrobex.yatta.design.mobile.newdesign.components.progressbar.ProgressBar
import fr.telrobex.yatta.design.mobile.newdesign.components.progressbar.ProgressBarSize
import fr.telrobex.yatta.design.mobile.newdesign.components.progressbar.ProgressBarType
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme
import fr.telrobex.yatta.design.utils.capitalized

private const val BUTTON_PLAYBACK_VERSION = "1.0.1"
private const val BUTTON_PLAYBACK_PREVIEW_GROUP = "Button-playback v.$BUTTON_PLAYBACK_VERSION"

/**
 * A caller can pass its own interactionSource to observe presses; the same source feeds both
 * clickable and the pressed-state collection, so colors follow real touches.
 */
@Version(BUTTON_PLAYBACK_VERSION)
@Composable
fun ButtonPlayback(
    uiState: ButtonPlaybackUiState,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit = {},
) {
    // Each change of this flag recomposes the card, swapping every press-dependent color and
    // toggling the outer border.
    val isPressed by interactionSource.collectIsPressedAsState()

    val titleSubtitleColor = uiState.titleSubtitleColorState.rememberValue(
        isPressed,
    )

    // Null subtitle, duration or progress become empty strings in the format arguments; progress
    // is scaled and truncated, so 0.456 gives 45.6 and then 45.
    val description = stringResource(
        R.string.button_playback_description,
        uiState.title,
        uiState.subtitle ?: "",
        uiState.duration ?: "",
        uiState.progress?.let { stringResource(R.string.progress_description, (it * 100).toInt()) } ?: "",
    )

    // The accessibility text only changes when the displayed content changes
    val contentDescription = remember(uiState.title, uiState.subtitle, uiState.duration, uiState.progress) {
        // The keys are the four fields that feed the description, so the cached text is rebuilt
        // whenever any of them changes.
        description
    }

    // Modifier order matters here. The pressed border is drawn outside the width3xs padding, and
    // that padding is present in both states, so the card does not shift when pressed. The clip
    // comes before clickable so the indication stays inside the rounded shape. Width is clamped
    // between 256 and 592 dp, and the semantics override at the end hides all children.
    Row(
        modifier = modifier
            .then(
                if (isPressed)
                    Modifier.border(
                        width = FtvTheme.borders.width4xs,
                        color = FtvTheme.colors.outerBorderInteractionStrongerPress,
                        shape = RoundedCornerShape(
                            FtvTheme.borders.radiusXl,
                        ),
                    )
                else
                    Modifier,
            )
            .padding(FtvTheme.borders.width3xs)
            .widthIn(256.dp, 592.dp)
            .clip(
                shape = RoundedCornerShape(FtvTheme.borders.radiusMd),
            )
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                onClick = onClick
            )
            .border(
                width = FtvTheme.borders.width4xs,
                color = uiState.innerBorderColorState.rememberValue(isPressed),
                shape = RoundedCornerShape(FtvTheme.borders.radiusMd),
            )
            .background(
                color = uiState.backgroundColorState.rememberValue(isPressed),
            )
            .padding(FtvTheme.spacings.aroundCompXl)
            .clearAndSetSemantics { text = AnnotatedString(contentDescription) },
        horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Decorative only: its description is null, and the cleared semantics would drop it
        // anyway.
        Icon(
            modifier = Modifier.size(FtvTheme.sizing.iconWidth4xl, FtvTheme.sizing.iconHeight4xl),
            painter = painterResource(R.drawable.ic_ds_play),
            contentDescription = null,
            tint = titleSubtitleColor,
        )

        Column(
            verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompLg, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompXs),
                horizontalAlignment = Alignment.Start,
            ) {
                // Title and subtitle are each kept to one line and end with an ellipsis when too
                // long.
                Text(
                    text = uiState.title.capitalized(),
                    color = titleSubtitleColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = FtvTheme.typography.labelMediumBold
                )

                // A null subtitle emits nothing, so the inner spacing applies only between
                // children that exist.
                uiState.subtitle?.let {
                    Text(
                        text = it.capitalized(),
                        color = titleSubtitleColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = FtvTheme.typography.labelMediumRegular
                    )
                }
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With weight 1f the bar takes all remaining width and pushes the duration to the
                // end; without progress, the duration sits at the start. The Live type is used
                // when isLive is set.
                uiState.progress?.let {
                    ProgressBar(
                        progress = it,
                        type = if (uiState.isLive) ProgressBarType.Live else ProgressBarType.Default,
                        size = ProgressBarSize.Small,
                        modifier = Modifier.weight(1f),
                    )
                }

                // The duration has its own color state and, unlike the title, is shown without
                // capitalization.
                uiState.duration?.let {
                    Text(
                        text = it,
                        color = uiState.durationColorState.rememberValue(isPressed),
                        style = FtvTheme.typography.labelSmallRegular,
                    )
                }
            }
        }
    }
}

/**
 * One preview is rendered for each value the provider supplies.
 */
@Preview(group = BUTTON_PLAYBACK_PREVIEW_GROUP, name = "Default")
@Composable
fun PreviewButtonPlayback(
    @PreviewParameter(ButtonPlaybackProvider::class) uiState: ButtonPlaybackUiState,
) {
    PreviewTheme {
        // Only the state is passed, so the preview uses the default no-op click handler and its
        // own interaction source.
        ButtonPlayback(uiState)
    }
}
