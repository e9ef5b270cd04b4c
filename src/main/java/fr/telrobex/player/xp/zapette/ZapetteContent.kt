/*
 * Builds the zapette panel: a header with a close action, then a two-tab list whose tab callbacks
 * are turned into calls carrying the tab's title. The initial tab choice comes from where the
 * selected item id appears. Secondary-tab events are dropped when there is no second tab title.
 */
package fr.telrobex.player.xp.zapette

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.xp.R
import fr.telrobex.player.xp.liveoptions.component.LiveOptionsContentHeader

@Composable
fun ZapetteContent(
    modifier: Modifier = Modifier,
    zapetteUiData: ZapetteUiData,
    onScrollZapette: (String, Boolean) -> Unit,
    onSelectZapetteItem: (String, ZapetteItem) -> Unit,
    onDisplayZapette: (String, Boolean, Boolean) -> Unit,
    onClose: () -> Unit
) {
    // With no remember keys, this is computed only on first composition. The main tab is chosen
    // when the id is in the first tab or absent from the second; for example, an id found in
    // neither tab still picks the main tab.
    val isMainTabSelected = remember {
        mutableStateOf(
            zapetteUiData.firstTabItems.firstOrNull { it.id == zapetteUiData.selectedItemId } != null ||
                    zapetteUiData.secondTabItems?.firstOrNull { it.id == zapetteUiData.selectedItemId } == null
        )
    }

    Column(
        modifier = modifier
            .background(PlayerColors.Background.senary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LiveOptionsContentHeader(
            stringResource(R.string.ftv_player_live_options_zapette_title),
            R.string.ftv_player_a11y_live_options_hide_zapette,
            action = onClose
        )
        // Each callback maps the boolean tab flag to that tab's title, and to true or false for
        // the main tab where the outer callback asks for it.
        Zapette(
            mainTabTitle = zapetteUiData.firstTabTitle,
            mainTabItems = zapetteUiData.firstTabItems,
            secondaryTabTitle = zapetteUiData.secondTabTitle,
            secondaryTabItems = zapetteUiData.secondTabItems,
            isMainTabSelected = isMainTabSelected.value,
            selectedItemId = zapetteUiData.selectedItemId,
            onScrollAction = { isMainTab ->
                if (isMainTab) {
                    onScrollZapette(zapetteUiData.firstTabTitle, true)
                } else {
                    // A secondary-tab scroll with a null second title produces no callback.
                    zapetteUiData.secondTabTitle?.let {
                        onScrollZapette(it, false)
                    }
                }
            },
            onZapetteDisplayedAction = { isMainTab ->
                if (isMainTab) {
                    // The second argument is always false here; the third repeats whether the main
                    // tab was displayed.
                    onDisplayZapette(zapetteUiData.firstTabTitle, false, true)
                } else {
                    zapetteUiData.secondTabTitle?.let {
                        onDisplayZapette(it, false, false)
                    }
                }
            },
            onItemSelected = { isMainTab, item ->
                if (isMainTab) {
                    onSelectZapetteItem(zapetteUiData.firstTabTitle, item)
                } else {
                    zapetteUiData.secondTabTitle?.let {
                        onSelectZapetteItem(it, item)
                    }
                }
            }
        )
    }
}
