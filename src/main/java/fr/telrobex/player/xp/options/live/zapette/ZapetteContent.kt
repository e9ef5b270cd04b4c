/*
 * Renders the zapette panel: a header with a close action above a two-tab Zapette list built from
 * a ZapetteUiData. The composable decides only which tab starts selected. Every scroll, tab change
 * or item selection reported by Zapette becomes a callback that carries the active tab's title as
 * its analytics id. Events from the second tab are dropped when secondTabTitle is null, because
 * there is no title to report.
 */
package fr.telrobex.player.xp.options.live.zapette

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.xp.R
import fr.telrobex.player.xp.options.OptionsContentHeader

@Composable
internal fun ZapetteContent(
    modifier: Modifier = Modifier,
    zapetteUiData: ZapetteUiData,
    @DrawableRes closeIcon: Int?,
    onScrollZapette: (tabIdForAnalytics: String, isSwipeFirstTab: Boolean) -> Unit,
    onSelectZapetteItem: (tabIdForAnalytics: String, item: ZapetteItem) -> Unit,
    onDisplayZapette: (tabIdForAnalytics: String, forcePlayerScope: Boolean, isFirstTab: Boolean) -> Unit,
    onClose: () -> Unit,
) {
    // The first tab is selected unless the selected item only appears in the second tab
    val tabSelectedIsFirst by remember {
        // remember has no keys, so this is computed once when the composable enters composition
        // and is not recomputed if zapetteUiData changes later. For example, a selected id found
        // in both tabs gives the first tab, and one found only in the second tab gives the second.
        // A selected id found in neither tab, or a null secondTabItems, also gives the first tab,
        // since the second lookup then yields null.
        mutableStateOf(
            zapetteUiData.firstTabItems.firstOrNull { it.id == zapetteUiData.selectedItemId } != null
                    || zapetteUiData.secondTabItems?.firstOrNull { it.id == zapetteUiData.selectedItemId } == null
        )
    }
    Column(
        modifier = modifier.background(PlayerColors.Background.primary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        OptionsContentHeader(
            stringResource(R.string.ftv_player_live_options_zapette_title),
            R.string.ftv_player_a11y_live_options_hide_zapette,
            closeIcon = closeIcon,
            onClose = onClose
        )

        Zapette(
            firstTabTitle = zapetteUiData.firstTabTitle,
            firstTabItems = zapetteUiData.firstTabItems,
            secondTabTitle = zapetteUiData.secondTabTitle,
            secondTabItems = zapetteUiData.secondTabItems,
            isFirstTabSelected = tabSelectedIsFirst,
            selectedItemId = zapetteUiData.selectedItemId,
            onScrollList = { isFirstTab ->
                if (isFirstTab) {
                    // The boolean is true only for the first tab, so a second-tab scroll reports
                    // false.
                    onScrollZapette(zapetteUiData.firstTabTitle, true)
                } else {
                    zapetteUiData.secondTabTitle?.let {
                        onScrollZapette(it, false)
                    }
                }
            },
            onTabChanged = { isFirstTab ->
                if (isFirstTab) {
                    // forcePlayerScope is always false from this panel; the third argument tells
                    // the caller which tab is now shown.
                    onDisplayZapette(zapetteUiData.firstTabTitle, false, true)
                } else {
                    zapetteUiData.secondTabTitle?.let {
                        onDisplayZapette(it, false, false)
                    }
                }
            },
            onSelectItem = { isFirstTab, zapetteItem ->
                if (isFirstTab) {
                    // The item is forwarded unchanged. Only the analytics title differs by tab.
                    onSelectZapetteItem(zapetteUiData.firstTabTitle, zapetteItem)
                } else {
                    zapetteUiData.secondTabTitle?.let {
                        onSelectZapetteItem(it, zapetteItem)
                    }
                }
            },
        )
    }
}
