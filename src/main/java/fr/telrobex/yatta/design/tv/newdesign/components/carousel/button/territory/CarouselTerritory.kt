/*
 * Renders a horizontal carousel of territory buttons by handing layout, focus tracking and padding
 * to CarouselButtons and supplying only the per-item content. For each item, the row content
 * lambda builds a ButtonTerritory from item.content and turns its click into onItemClick with the
 * item's index. The preview builds two remembered three-item lists, one Overseas and one Region,
 * and renders one carousel per list inside PreviewTheme.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.carousel.button.territory

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.tv.helper.FocusMapController
import fr.telrobex.yatta.design.tv.model.CarouselItem
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import fr.telrobex.yatta.design.tv.newdesign.components.button.territory.ButtonTerritory
import fr.telrobex.yatta.design.tv.newdesign.components.button.territory.ButtonTerritoryType
import fr.telrobex.yatta.design.tv.newdesign.components.button.territory.ButtonTerritoryUiState
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.button.CarouselButtons
import fr.telrobex.yatta.design.tv.theme.PreviewTheme

import java.util.UUID

import kotlinx.collections.immutable.persistentListOf

const val libraryVersion = "1.0.0"
const val previewGroupName = "Carousel v.$libraryVersion"

@Version(libraryVersion)
@Composable
fun CarouselTerritory(
    state: CarouselUiState.Territory,
    focusMapController: FocusMapController,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    itemCarouselFirstCallback: (index: Int, item: CarouselItem<ButtonTerritoryUiState>) -> Unit = { _, _ -> },
    onItemClick: (index: Int, item: CarouselItem<ButtonTerritoryUiState>) -> Unit = { _, _ -> }
) {
    // itemCarouselFirstCallback is wired to focus changes, not clicks, so it runs whenever
    // CarouselButtons reports a focused item. The itemModifier from CarouselButtons is passed on
    // to each button so that the carousel's per-item modifiers reach it.
    CarouselButtons(
        state = state,
        onFocusChanged = itemCarouselFirstCallback,
        rowItemContent = { index, item, itemModifier ->
            ButtonTerritory(
                state = item.content,
                modifier = itemModifier,
                territoryOnClick = { onItemClick(index, item) },
            )
        },
        focusMapController = focusMapController,
        modifier = modifier,
        values = contentPadding
    )
}

@Composable
@Preview(group = previewGroupName, name = "Territory")
fun CarouselTerritoryOverseasPreview() {
    // remember keeps the list across recompositions, so the random UUIDs are drawn once rather
    // than on every recomposition.
    val itemsOverseas = remember {
        persistentListOf(
            CarouselItem(
                uuid = UUID.randomUUID().toString(),
                content = ButtonTerritoryUiState("", label = "Guadeloupe", type = ButtonTerritoryType.Overseas),
            ),
            CarouselItem(
                uuid = UUID.randomUUID().toString(),
                content = ButtonTerritoryUiState("", label = "Guadeloupe", type = ButtonTerritoryType.Overseas),
            ),
            CarouselItem(
                uuid = UUID.randomUUID().toString(),
                content = ButtonTerritoryUiState("", label = "Guadeloupe", type = ButtonTerritoryType.Overseas),
            ),
        )
    }
    val itemsRegion = remember {
        persistentListOf(
            CarouselItem(
                uuid = UUID.randomUUID().toString(),
                content = ButtonTerritoryUiState("", label = "Bourgogne", type = ButtonTerritoryType.Region),
            ),
            CarouselItem(
                uuid = UUID.randomUUID().toString(),
                content = ButtonTerritoryUiState("", label = "Bourgogne", type = ButtonTerritoryType.Region),
            ),
            CarouselItem(
                uuid = UUID.randomUUID().toString(),
                content = ButtonTerritoryUiState("", label = "Bourgogne", type = ButtonTerritoryType.Region),
            ),
        )
    }
    // Both carousels share one theme, and each gets its own FocusMapController, so their focus
    // maps are separate.
    PreviewTheme {
        CarouselTerritory(
            state = CarouselUiState.Territory(
                uuid = UUID.randomUUID().toString(),
                title = "Section",
                originType = "playlist_mixed",
                items = itemsOverseas,
            ),
            focusMapController = FocusMapController()
        )
        CarouselTerritory(
            state = CarouselUiState.Territory(
                uuid = UUID.randomUUID().toString(),
                title = "Section",
                originType = "playlist_mixed",
                items = itemsRegion,
            ),
            focusMapController = FocusMapController()
        )
    }
}
