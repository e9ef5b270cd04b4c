/*
 * Renders one program-guide entry as a column, with a start-time label above a horizontal card.
 * Both parts are built from a single EpgCardUiModel, and the caller's click handler goes straight
 * to the card. The width is capped at 680.dp, so the item cannot grow wider than that on large
 * screens. A preview renders it inside PreviewTheme, using models supplied by
 * EpgCardUiModelProvider.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.channeltab

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal.CardHorizontalType
import fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal.CardHorizontalUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal.HorizontalCard
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme
import fr.telrobex.yatta.presentation.presenter.channel.EpgCardUiModel

@Composable
fun EpgItem(
    uiModel: EpgCardUiModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The width cap is chained after the caller's modifier, so a caller can make the item narrower
    // but never wider than 680.dp. The theme gap separates the label from the card.
    Column(
        modifier = modifier.widthIn(max = 680.dp),
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier
                .padding(vertical = FtvTheme.spacings.aroundCompXs),
            text = uiModel.startTimeLabel,
            color = FtvTheme.colors.fgNeutralStrongestStatic,
            textAlign = TextAlign.Center,
            style = FtvTheme.typography.headlineTitle4
        )
        // cardUi is passed by position while every other argument is named. The card type is fixed
        // to EpgEnabled here, so a caller of EpgItem cannot pick another card variant.
        HorizontalCard(
            uiState = CardHorizontalUiState(
                uiModel.cardUi,
                cardHorizontalUi = uiModel.cardHorizontalUi,
                cardHorizontalType = CardHorizontalType.EpgEnabled,
                cardContentProgress = uiModel.cardContentProgress
            ),
            onClickAction = onClick,
        )
    }
}

@Preview
@Composable
private fun PreviewEpgItem(
    @PreviewParameter(EpgCardUiModelProvider::class) model: EpgCardUiModel
) {
    PreviewTheme {
        // The click handler does nothing, since the preview only shows the layout.
        EpgItem(
            model,
            onClick = {}
        )
    }
}
