/*
 * Builds a carousel of CardMea cards from a CarouselUiState.Mea by handing layout, focus tracking
 * and spacing to the shared Carousel composable and supplying only the per-item card. The caller's
 * FocusMapController and padding pass through unchanged. Focus moving onto a card is reported
 * through onAction, and clicking a card through onSecondaryAction; both get the item's index and
 * the item itself. A version constant tags the component and names its preview group, and a
 * preview renders one sample card of each of five card types.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.mea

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
import fr.telrobex.yatta.design.tv.model.CategoryType
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.newdesign.components.card.mea.CardMea
import fr.telrobex.yatta.design.tv.newdesign.components.card.mea.CardMeaType
import fr.telrobex.yatta.design.tv.newdesign.components.card.mea.CardMeaUiState
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.Carousel
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.design.tv.theme.PreviewTheme
import fr.telrobex.yatta.newdesign.DiffusionLogos
import java.util.UUID
import kotlinx.collections.immutable.persistentListOf

internal const val cardMeaVersion = "1.0.0"
/**
 * With the current version this gives "Carousel v.1.0.0".
 */
internal const val cardMeaPreviewGroup = "Carousel v.$cardMeaVersion"

@Composable
@Version(cardMeaVersion)
fun CarouselCardMea(
    state: CarouselUiState.Mea,
    focusMapController: FocusMapController,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onAction: (Int, CarouselItem<CardMeaUiState>) -> Unit = { _, _ -> },
    onSecondaryAction: (Int, CarouselItem<CardMeaUiState>) -> Unit = { _, _ -> }
) {
    // onAction is wired to focus changes, not clicks. A click reaches onSecondaryAction through
    // CardMea's clickAction, which captures the index and item of the row slot it was built for.
    // Both callbacks default to no-ops, so a caller can omit either one.
    Carousel(
        contentPadding = contentPadding,
        state = state,
        itemSpacing = FtvTheme.spacings.betweenCompXl,
        focusMapController = focusMapController,
        modifier = modifier,
        onFocusChanged = onAction,
        rowItemContent = { index, item, itemModifier ->
            CardMea(
                state = item.content,
                modifier = itemModifier,
                clickAction = { onSecondaryAction(index, item) }
            )
        }
    )
}

@Preview(
    name = "CardMea",
    group = cardMeaPreviewGroup
)
@Composable
fun CarouselCardMeaPreview() {
    // remember keeps the same list, and so the same random item uuids, across recompositions of
    // the preview.
    val uiState = remember {
        // One item for each CardMea variant: Live, Collection, Video with no top-end icon,
        // Group.Program and Article. Each item has a different category.
        persistentListOf(
            CarouselItem(
                uuid = UUID.randomUUID().toString(),
                content = CardMeaUiState(
                    type = CardMeaType.Live(
                        bottomEndLegal = TagType.Icon.Minus10,
                        topEndIcon = ImageAccess.Res(DiffusionLogos.ARTE.short)
                    ),
                    category = CategoryType.SeriesAndFictions
                )
            ),
            CarouselItem(
                uuid = UUID.randomUUID().toString(),
                content = CardMeaUiState(
                    type = CardMeaType.Collection(),
                    category = CategoryType.Documentaries
                )
            ),
            CarouselItem(
                uuid = UUID.randomUUID().toString(),
                content = CardMeaUiState(
                    type = CardMeaType.Video(
                        topStartLabel = "label",
                        bottomEndLegal = TagType.Icon.Minus10,
                        topEndIcon = null
                    ),
                    category = CategoryType.Society
                )
            ),
            CarouselItem(
                uuid = UUID.randomUUID().toString(),
                content = CardMeaUiState(
                    type = CardMeaType.Group.Program(
                        topStartLabel = "label",
                        topEndIcon = ImageAccess.Res(DiffusionLogos.ARTE.short)
                    ),
                    category = CategoryType.Entertainment
                )
            ),
            CarouselItem(
                uuid = UUID.randomUUID().toString(),
                content = CardMeaUiState(
                    type = CardMeaType.Article(
                        topStartLabel = "label",
                        topEndIcon = ImageAccess.Res(DiffusionLogos.ARTE.short)
                    ),
                    category = CategoryType.Kid
                )
            )
        )
    }
    PreviewTheme {
        // The callbacks are left at their no-op defaults, so focusing or clicking a card in the
        // preview has no effect.
        CarouselCardMea(
            state = CarouselUiState.Mea(
                uuid = UUID.randomUUID().toString(),
                title = "Title",
                originType = "playlist_mixed",
                items = uiState
            ),
            focusMapController = FocusMapController()
        )
    }
}
