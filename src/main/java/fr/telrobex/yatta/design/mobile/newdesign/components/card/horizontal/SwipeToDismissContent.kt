package fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.mobile.newdesign.components.card.CardContentProgress
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardHorizontalUi
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardUi
import fr.telrobex.yatta.design.mobile.newdesign.components.model.MetadataUi
import fr.telrobex.yatta.design.mobile.newdesign.components.progressbar.ProgressBarSize
import fr.telrobex.yatta.design.mobile.newdesign.components.progressbar.ProgressBarType
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme

@Preview(showBackground = true)
@Composable
fun PreviewSwipeToDismissContent() {
    val cardUi = CardUi(
        imageUrl = "https://via.placeholder.com/300"
    )
    val cardHorizontalUi = CardHorizontalUi(
        metadataUi = MetadataUi(
            bottomTagType = TagType.Reverse(text = "Label"),
            diffusionDate = "Diffusé le 22/12",
            diffusionDuration = "1 h 32min"
        )
    )
    val progress = CardContentProgress(
        progress = 0.7f,
        type = ProgressBarType.Default,
        size = ProgressBarSize.Small
    )
    PreviewTheme {
        SwipeToDismissContent(
            cardUi = cardUi,
            horizontalCardUi = cardHorizontalUi,
            horizontalCardType = CardHorizontalType.Video,
            progress = progress
        )
    }
}

/**
 * Horizontal card that supports swipe-to-dismiss gesture
 * User can swipe the card to reveal a delete background
 * Only video cards can be dismissed, from end to start
 *
 * @param cardUi Model containing the card image
 * @param horizontalCardUi Model containing metadata
 * @param horizontalCardType Horizontal card type that determine the card mode
 * @param progress Optional progress value with type and size
 * @param modifier Additional modifiers for customization
 */
@Composable
fun SwipeToDismissContent(
    cardUi: CardUi,
    horizontalCardUi: CardHorizontalUi,
    horizontalCardType: CardHorizontalType,
    progress: CardContentProgress?,
    modifier: Modifier = Modifier
) {
    // The state starts Settled, so the card is shown undismissed on first composition.
    val dismissState = rememberSwipeToDismissBoxState(SwipeToDismissBoxValue.Settled)
    val spacingBetween = FtvTheme.spacings.betweenComp3xl
    val spacingAround = FtvTheme.spacings.aroundComp2xl
    // The background uses the card type's shape, so the revealed area follows the card outline.
    // Only the end-to-start swipe can dismiss, and only for Video cards.
    SwipeToDismissBox(
        state = dismissState,
        backgroundContent = {
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        color = FtvTheme.colors.bgNeutralStrongerEnabled,
                        shape = horizontalCardType.shape
                    ),
                contentAlignment = Alignment.CenterEnd
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_delete),
                    contentDescription = null,
                    tint = FtvTheme.colors.fgNeutralStrongestStatic,
                    modifier = Modifier
                        .padding(spacingBetween)
                        .size(spacingAround)
                        .offset {
                            // The card offset divided by the row width runs from 0 to 1 as the card
                            // slides toward the start, so it gives the revealed fraction of the row
                            // width. It is read inside the offset lambda, so the icon moves during
                            // placement without recomposing.
                            val swipeProgress = (-dismissState.requireOffset() / constraints.maxWidth).coerceIn(0f, 1f)
                            // This is the icon's horizontal footprint: padding on both sides plus
                            // the icon size. For example, spacingBetween = 8dp and spacingAround =
                            // 24dp give 40dp.
                            val iconTotalWidth = spacingBetween * 2 + spacingAround
                            val backgroundWidth = maxWidth * swipeProgress
                            // The value is negative because the icon is anchored at CenterEnd and
                            // must move toward the start. With maxWidth = 300dp, progress 0.5 and
                            // a 40dp footprint: -150 + 40 = -110dp, which places the icon's padded
                            // box at the start edge of the revealed strip.
                            val translationValue = -backgroundWidth + iconTotalWidth
                            // Move the icon along with the revealed background once it is wider than the icon
                            val offsetX = if (backgroundWidth > iconTotalWidth) translationValue else 0.dp
                            // IntOffset needs whole pixels, so the dp value is converted with the
                            // density in scope.
                            IntOffset(x = offsetX.roundToPx(), y = 0)
                        }
                )
            }
        },
        enableDismissFromStartToEnd = false,
        enableDismissFromEndToStart = horizontalCardType == CardHorizontalType.Video,
        content = {
            val horizontalCardUiState = CardHorizontalUiState(
                cardUi = cardUi,
                cardHorizontalUi = horizontalCardUi,
                cardHorizontalType = horizontalCardType,
                cardContentProgress = progress
            )
            HorizontalCard(
                uiState = horizontalCardUiState,
                onClickAction = {},
                modifier = modifier
            )
        }
    )
}
