/*
 * Renders a tappable playback row with a play icon, a one-line title, an optional subtitle, and an
 * optional progress bar and duration. The press state from the interaction source chooses every
 * colour in uiState and switches an outer border on and off. One combined accessibility string
 * replaces the children's semantics, so screen readers announce the button as a single item. The
 * preview shows each provider state inside PreviewTheme.
 */
package unnamed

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

@Composable
fun ButtonPlayback(
    uiState: ButtonPlaybackUiState,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit = {},
) {
    // Passing in a hoisted interaction source lets the caller see the same presses that recolour
    // this button.
    val isPressed by interactionSource.collectIsPressedAsState()
    val titleAndSubtitleColor = uiState.titleAndSubtitleColor.value(isPressed)
    // Progress is treated as a fraction scaled to a whole percent, and toInt truncates, so 0.456
    // becomes 45. With no progress, this part of the description is an empty string.
    val progressContentDescription = uiState.progress?.let { stringResource(R.string.button_playback__progress_description, (it * 100).toInt()) }.orEmpty()
    val subtitle = uiState.subtitle.orEmpty()
    val contentDescriptionText = stringResource(
        R.string.button_playback__content_description,
        uiState.title,
        subtitle,
        uiState.duration.orEmpty(),
        progressContentDescription,
    )
    // The string is keyed on the four fields that feed it, so the semantics block gets the same
    // instance while those fields are unchanged.
    val contentDescription = remember(uiState.title, uiState.subtitle, uiState.duration, uiState.progress) {
        contentDescriptionText
    }

    val shape = RoundedCornerShape(AppTheme.dimensions.contentCornerRadius)

    // Modifier order matters. The press border sits outside borderPadding. The clip then bounds
    // the click indication, inner border and background to the rounded shape. Last, contentPadding
    // insets the children. Width stays between 256 and 592 dp whatever the text length.
    Row(
        modifier = modifier
            .then(
                if (isPressed) {
                    // The pressed ring uses its own corner radius and is drawn before the padding,
                    // so it surrounds the button with a gap.
                    Modifier.border(
                        width = AppTheme.dimensions.borderWidth,
                        color = AppTheme.colors.L2(),
                        shape = RoundedCornerShape(AppTheme.dimensions.borderCornerRadius),
                    )
                } else {
                    // An empty Modifier keeps the chain unchanged when the button is not pressed.
                    Modifier
                },
            )
            .padding(AppTheme.dimensions.borderPadding)
            .widthIn(min = 256.dp, max = 592.dp)
            .clip(shape)
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                onClick = onClick,
            )
            .border(
                width = AppTheme.dimensions.borderWidth,
                color = uiState.innerBorderColor.value(isPressed),
                shape = shape,
            )
            .background(
                color = uiState.backgroundColor.value(isPressed),
            )
            .padding(AppTheme.spacings.contentPadding)
            // Screen readers read the whole button as one combined description
            .clearAndSetSemantics {
                // This replaces all child semantics, so the icon and the texts add nothing beyond
                // this combined string.
                text = AnnotatedString(contentDescription)
            },
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.contentGap, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative: it is tinted like the text and has no description of its own.
        Icon(
            painter = painterResource(R.drawable.ic_work_play),
            contentDescription = null,
            modifier = Modifier.size(AppTheme.iconSize.iconWidth, AppTheme.iconSize.iconHeight),
            tint = titleAndSubtitleColor,
        )

        Column(
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.sectionGap, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.textGap),
                horizontalAlignment = Alignment.Start,
            ) {
                // The title and subtitle are each held to one line and ellipsized, which keeps the
                // row height steady.
                Text(
                    text = uiState.title.toAnnotatedString(),
                    modifier = Modifier,
                    color = titleAndSubtitleColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.titleStyle,
                )

                // With no subtitle, no Text is emitted and no textGap space is added.
                uiState.subtitle?.let {
                    Text(
                        text = it.toAnnotatedString(),
                        modifier = Modifier,
                        color = titleAndSubtitleColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typography.subtitleStyle,
                    )
                }
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.contentGap),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1 gives the bar whatever width the duration text leaves. With no
                // progress, the duration sits alone at the start of the row.
                uiState.progress?.let {
                    // The isLive flag only picks the track style; the progress value is passed
                    // through unchanged.
                    ProgressBar(
                        progress = it,
                        track = if (uiState.isLive) ProgressTrack.Live else ProgressTrack.NoLive,
                        size = IndicatorSize.Small,
                        modifier = Modifier.weight(1f),
                    )
                }
                // Duration uses its own press-dependent colour, separate from the title's.
                uiState.duration?.let {
                    Text(
                        text = it,
                        color = uiState.durationColor.value(isPressed),
                        style = AppTheme.typography.durationStyle,
                    )
                }
            }
        }
    }
}

/**
 * One preview is rendered for each state that ButtonPlaybackUiProvider supplies.
 */
@Preview(name = "Default", group = "Button-playback v.1.0.1")
@Composable
fun PreviewButtonPlayback(
    @PreviewParameter(provider = ButtonPlaybackUiProvider::class) uiState: ButtonPlaybackUiState,
) {
    PreviewTheme {
        ButtonPlayback(uiState = uiState)
    }
}
