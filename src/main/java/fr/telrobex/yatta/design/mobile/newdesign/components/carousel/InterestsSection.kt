/*
 * Renders a section with a title header, a row of tabs and, when a card list is supplied, a card
 * carousel beneath. The selected tab index lives only in this composable, and each tab click is
 * also forwarded through onTabClick, so the caller is expected to supply the list for the chosen
 * tab. Card clicks and download clicks pass the item's UUID up to the caller, while the optional
 * bottom button reports through onBottomClick.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.carousel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabel
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabelSize
import fr.telrobex.yatta.design.mobile.newdesign.components.card.Card
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.DownloadUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.tab.TabsRow
import fr.telrobex.yatta.design.mobile.theme.isTablet
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import java.util.UUID

@Suppress("kotlin:S107")
@Composable
fun InterestsSection(
    section: CarouselUiState.Interests,
    list: ImmutableList<CarouselItem<CardUiState>>?,
    modifier: Modifier = Modifier,
    downloadingList: ImmutableList<DownloadUiState>? = persistentListOf(),
    onTabClick: ((index: Int) -> Unit) = {},
    onBottomClick: () -> Unit = {},
    onItemClick: (itemId: UUID) -> Unit = {},
    onDownloadClick: (itemId: UUID) -> Unit = {},
) {
    // Starts at tab 0 and survives recomposition through remember, though a plain remember is not
    // restored after the activity is recreated. The section data never resets it, so if
    // section.tabs shrinks, the stored index may point past the last tab.
    var selectedTabIndex by remember { mutableIntStateOf(0) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CarouselHeader(
            title = section.title,
            modifier = Modifier
                .padding(
                    top = if (isTablet()) {
                        FtvTheme.spacings.aroundSectionSm
                    } else {
                        FtvTheme.spacings.aroundSection2xs
                    },
                ),
        )

        TabsRow(
            tabs = section.tabs,
            selectedTabIndex = selectedTabIndex,
            onTabClick = { tabIndex: Int ->
                selectedTabIndex = tabIndex
                onTabClick(tabIndex)
            },
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
        )
        // A null list shows only the header and tabs, with no spacer and no cards. An empty but
        // non-null list still builds the DefaultSection and its header slot.
        if (list != null) {
            Spacer(Modifier.size(FtvTheme.spacings.betweenComp3xl))
            DefaultSection(
                title = null,
                items = list,
                artworkSize = 10.dp,
                modifier = Modifier,
                header = {
                    section.bottomItem?.let {
                        ButtonLabel(
                            type = it.content,
                            modifier = Modifier
                                .wrapContentWidth(),
                            onClick = onBottomClick,
                            size = ButtonLabelSize.Large,
                        )
                    }
                },
            ) { content, id ->
                Card(
                    uiState = content.content as CardUiState,
                    action = { onItemClick(id) },
                    list = downloadingList,
                    downloadAction = { onDownloadClick(id) },
                )
            }
        }
    }
}
