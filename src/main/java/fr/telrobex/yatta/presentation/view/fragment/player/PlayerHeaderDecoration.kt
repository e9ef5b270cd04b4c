/*
 * Lays out the player's header area as a full-width column, with the metadata block on top and the
 * event header action cards below it, separated by the theme's 4xl component gap. The cards appear
 * only when the header card state has at least one action. Padding is wider on tablets than on
 * phones. Clicks on metadata actions and on cards go straight to the caller's callbacks, and
 * metadata action clicks are ignored by default.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.HeaderMetaData
import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.MetaAction
import fr.telrobex.yatta.design.mobile.newdesign.components.eventheader.EventHeaderActions
import fr.telrobex.yatta.design.mobile.newdesign.components.eventheader.HeaderCard
import fr.telrobex.yatta.design.mobile.newdesign.components.model.MetaDataHeaderUiState
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.isTablet

@Composable
fun PlayerHeaderDecoration(
    metaDataUiState: MetaDataHeaderUiState,
    onItemCardClick: (HeaderCard) -> Unit,
    modifier: Modifier = Modifier,
    onMetaActionClick: (MetaAction) -> Unit = {}
) {
    // Tablets inset the action cards by the small section spacing, and phones by the narrower 2xs
    // one.
    val horizontalPadding = if (isTablet()) FtvTheme.spacings.aroundSectionSm else FtvTheme.spacings.aroundSection2xs
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenComp4xl),
        horizontalAlignment = Alignment.Start
    ) {
        // On tablets the metadata block is padded horizontally by the 3xl component spacing; on
        // phones it has no horizontal padding and sits flush with the column.
        HeaderMetaData(
            metaData = metaDataUiState,
            modifier = Modifier.padding(horizontal = if (isTablet()) FtvTheme.spacings.aroundComp3xl else 0.dp),
            false,
            onActionClick = onMetaActionClick
        )
        // With an empty action list nothing is composed here, so the column holds only the
        // metadata block.
        if (metaDataUiState.headerCardsUiState.actions.isNotEmpty()) {
            EventHeaderActions(
                headerCardUiState = metaDataUiState.headerCardsUiState,
                onItemClick = onItemCardClick,
                modifier = Modifier.padding(horizontal = horizontalPadding)
            )
        }
    }
}
