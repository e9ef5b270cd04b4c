/*
 * Renders a horizontal carousel of square cards, with a header above the row that shows the
 * details of the card that last had focus. A saveable index, keyed on the state's uuid, is written
 * by the focus callback and read by the title slot, so each focus change redraws the header.
 * Caller callbacks receive the same index and item afterwards.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.tv.helper.FocusMapController
import fr.telrobex.yatta.design.tv.model.CarouselItem
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import fr.telrobex.yatta.design.tv.newdesign.components.card.square.CardSquare
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.Carousel
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.design.tv.theme.PreviewTheme
import androidx.compose.material3.MaterialTheme

const val VERSION = "1.0.0"
/**
 * Built by string template, so it reads "Carousel v.1.0.0" and follows VERSION.
 */
const val PREVIEW_GROUP = "Carousel v.${VERSION}"

@Preview(name = "immersive", group = PREVIEW_GROUP, widthDp = 500)
@Composable
fun CarouselMeaImmersivePreview() {
    PreviewTheme {
        CarouselSquareImmersive(carouselSquareImmersive(), FocusMapController())
    }
}

@Version("1.0.0")
@Composable
fun CarouselSquareImmersive(
    state: CarouselUiState.SquareImmersive,
    focusMapController: FocusMapController,
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(0.dp),
    onItemFocus: (
        itemIndex: Int,
        item: CarouselItem<CardSquareImmersiveUiState>,
    ) -> Unit = { _, _ -> },
    onItemClick: (
        itemIndex: Int,
        item: CarouselItem<CardSquareImmersiveUiState>,
    ) -> Unit = { _, _ -> },
) {
    // Index actuellement sélectionné/focusé (= head affiché)
    val selectedIndex = rememberSaveable(state.uuid) { mutableIntStateOf(0) }

    // The index is updated before forwarding, so the header follows focus even when the caller's
    // onItemFocus is the default no-op. Keying rememberSaveable on state.uuid resets the index to
    // 0 when a state with another uuid arrives, and otherwise keeps it across recreation.
    val onItemFocusUpdate: (Int, CarouselItem<CardSquareImmersiveUiState>) -> Unit = { index, item ->
        selectedIndex.intValue = index
        onItemFocus(index, item)
    }

    // The same padding is passed to the row's contentPadding and to both header slots, and header
    // and placeholder are both 200dp high. getOrNull in the title slot renders no header when the
    // kept index is past the end, for example index 5 kept while the items shrink to 3 under the
    // same uuid.
    Carousel(
        state = state,
        focusMapController = focusMapController,
        onFocusChanged = onItemFocusUpdate,
        rowItemContent = { itemIndex, item, itemModifier ->
            CardSquare(
                item.content,
                itemModifier,
            ) {
                // A click reports the row index together with the item, the same pair that focus
                // reports.
                onItemClick(itemIndex, item)
            }
        },
        titleSlot = {
            state.items.getOrNull(selectedIndex.intValue)?.content?.let { content ->
                CarouselSquareImmersiveHeader(
                    uiState = content,
                    modifier = Modifier
                        .padding(padding)
                        .height(200.dp),
                )
            }
        },
        titlePlaceholderSlot = {
            CarouselSquareImmersiveHeaderPlaceholder(
                modifier = Modifier
                    .padding(padding)
                    .height(200.dp)
            )
        },
        modifier = modifier,
        titleSpacing = FtvTheme.spacings.betweenSectionSm,
        itemSpacing = FtvTheme.spacings.betweenCompMd,
        contentPadding = padding,
        verticalAlignment = Alignment.CenterVertically,
    )
}

/**
 * Preview pour CarouselSquareImmersive
 */
@Preview(name = "CarouselSquareImmersive")
@Composable
private fun CarouselSquareImmersivePreviewImpl() {
    // Renders the same sample under MaterialTheme rather than PreviewTheme, with no fixed width.
    MaterialTheme {
        CarouselSquareImmersive(carouselSquareImmersive(), FocusMapController())
    }
}
