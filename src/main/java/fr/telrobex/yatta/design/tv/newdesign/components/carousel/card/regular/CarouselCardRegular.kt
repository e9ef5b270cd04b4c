/*
 * Renders a horizontal carousel of content cards and redirect cards for a TV interface, and
 * provides two previews of it. CarouselCardRegular hands the whole CarouselUiState.Regular to the
 * shared Carousel and supplies a row-item lambda that receives each item's index, its CarouselItem
 * wrapper and a per-item modifier. The lambda looks at the item's content type and draws either a
 * CardRegular or a CardRedirect. Clicks from either card go through one onClick callback, together
 * with the index and the original wrapper, while focus changes go straight to Carousel. The
 * previews build a five-item list in a remember block and render it inside PreviewTheme.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.regular

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.tv.R
import fr.telrobex.yatta.design.tv.helper.FocusMapController
import fr.telrobex.yatta.design.tv.model.CarouselItem
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.newdesign.components.card.redirect.CardRedirect
import fr.telrobex.yatta.design.tv.newdesign.components.card.redirect.CardRedirectState
import fr.telrobex.yatta.design.tv.newdesign.components.card.regular.CardRegular
import fr.telrobex.yatta.design.tv.newdesign.components.card.regular.CardRegularType
import fr.telrobex.yatta.design.tv.newdesign.components.card.regular.CardRegularUiState
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.Carousel
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.design.tv.theme.PreviewTheme
import kotlinx.collections.immutable.persistentListOf
import java.util.UUID

const val VERSION = "1.0.0"
/**
 * The string template resolves at compile time, so the group label reads "Carousel v.1.0.0" and
 * changes whenever VERSION changes.
 */
const val PREVIEW_GROUP = "Carousel v.$VERSION"

/**
 * Only state and focusMapController are required. Padding defaults to 0.dp and both callbacks
 * default to no-ops. Callbacks receive the CarouselItem wrapper rather than the unwrapped card
 * state, so callers can read its uuid and tell card clicks from redirect clicks by checking
 * item.content. The values padding is passed to Carousel as contentPadding, not applied through
 * modifier.
 */
@Version(VERSION)
@Composable
fun CarouselCardRegular(
    state: CarouselUiState.Regular,
    focusMapController: FocusMapController,
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues(0.dp),
    onItemFocus: (index: Int, item: CarouselItem<CarouselCardRegularItem>) -> Unit = { _, _ -> },
    onClick: (index: Int, item: CarouselItem<CarouselCardRegularItem>) -> Unit = { _, _ -> },
) {
    // onItemFocus is forwarded as it is, so its (index, CarouselItem) signature must stay
    // compatible with what Carousel's onFocusChanged expects.
    Carousel(
        state = state,
        onFocusChanged = onItemFocus,
        rowItemContent = { index, item, itemModifier ->
            when (val content = item.content) {
                is CarouselCardRegularItem.ItemCard -> {
                    // The card gets itemModifier from Carousel, not the outer modifier, so
                    // anything the carousel attaches to each item reaches the card itself. The
                    // click lambda captures index and item, turning the card's argument-free click
                    // into the two-argument onClick.
                    CardRegular(
                        uiState = content.content,
                        modifier = itemModifier,
                        onClick = { onClick(index, item) },
                    )
                }

                is CarouselCardRegularItem.Redirect -> {
                    // Redirect cards report clicks through the same onClick as content cards, so
                    // in a five-item row the redirect at the end arrives with index 4.
                    CardRedirect(
                        state = content.content,
                        modifier = itemModifier,
                        onClick = { onClick(index, item) },
                    )
                }
            }
        },
        itemSpacing = FtvTheme.spacings.betweenCompMd,
        focusMapController = focusMapController,
        modifier = modifier,
        contentPadding = values,
    )
}

/**
 * Registers the preview under PREVIEW_GROUP, so both previews in this file appear together in the
 * same versioned group.
 */
@Preview(
    name = "CardRegularMedium",
    group = PREVIEW_GROUP
)
@Composable
fun CarouselCardRegularMediumPreview() {
    // remember keeps the list across recompositions, so the randomUUID values for each item stay
    // the same instead of being regenerated on every recomposition.
    val list = remember {
        // Explicitly typed persistent list of five entries: four identical Replay cards with
        // progress 0.5f, then one Perso redirect in the last position, so index 4 belongs to the
        // redirect card.
        persistentListOf<CarouselItem<CarouselCardRegularItem>>(
            CarouselItem(
                uuid = UUID.randomUUID().toString(),
                content = CarouselCardRegularItem.ItemCard(
                    content = CardRegularUiState(
                        imageUrl = "",
                        topStartLabel = "Label 1",
                        bottomStartLabel = "Label 2",
                        channelIcon = ImageAccess.Res(R.drawable.ic_channel_2),
                        csa = TagType.Icon.Minus10,
                        progress = 0.5f,
                        programTitle = "Titre du programme (1ligne max), Le lorem ipsum est, en imprimerie, une suite de",
                        videoTitle = "Titre de la vid\u00e9o sur 2 lignes crop si trop longcrop si trop longcrop sicrop si trop",
                        type = CardRegularType.Replay
                    )
                )
            ),
            CarouselItem(
                uuid = UUID.randomUUID().toString(),
                content = CarouselCardRegularItem.ItemCard(
                    content = CardRegularUiState(
                        imageUrl = "",
                        topStartLabel = "Label 1",
                        bottomStartLabel = "Label 2",
                        channelIcon = ImageAccess.Res(R.drawable.ic_channel_2),
                        csa = TagType.Icon.Minus10,
                        progress = 0.5f,
                        programTitle = "Titre du programme (1ligne max), Le lorem ipsum est, en imprimerie, une suite de",
                        videoTitle = "Titre de la vid\u00e9o sur 2 lignes crop si trop longcrop si trop longcrop sicrop si trop",
                        type = CardRegularType.Replay
                    )
                )
            ),
            CarouselItem(
                uuid = UUID.randomUUID().toString(),
                content = CarouselCardRegularItem.ItemCard(
                    content = CardRegularUiState(
                        imageUrl = "",
                        topStartLabel = "Label 1",
                        bottomStartLabel = "Label 2",
                        channelIcon = ImageAccess.Res(R.drawable.ic_channel_2),
                        csa = TagType.Icon.Minus10,
                        progress = 0.5f,
                        programTitle = "Titre du programme (1ligne max), Le lorem ipsum est, en imprimerie, une suite de",
                        videoTitle = "Titre de la vid\u00e9o sur 2 lignes crop si trop longcrop si trop longcrop sicrop si trop",
                        type = CardRegularType.Replay
                    )
                )
            ),
            CarouselItem(
                uuid = UUID.randomUUID().toString(),
                content = CarouselCardRegularItem.ItemCard(
                    content = CardRegularUiState(
                        imageUrl = "",
                        topStartLabel = "Label 1",
                        bottomStartLabel = "Label 2",
                        channelIcon = ImageAccess.Res(R.drawable.ic_channel_2),
                        csa = TagType.Icon.Minus10,
                        progress = 0.5f,
                        programTitle = "Titre du programme (1ligne max), Le lorem ipsum est, en imprimerie, une suite de",
                        videoTitle = "Titre de la vid\u00e9o sur 2 lignes crop si trop longcrop si trop longcrop sicrop si trop",
                        type = CardRegularType.Replay
                    )
                )
            ),
            CarouselItem(
                uuid = UUID.randomUUID().toString(),
                content = CarouselCardRegularItem.Redirect(
                    content = CardRedirectState.Perso(
                        title = "Mes lectures en cours",
                        action = "Voir tout"
                    )
                )
            )
        )
    }

    // Only the two required arguments are given, so the preview uses zero padding and no-op focus
    // and click callbacks.
    PreviewTheme {
        // The Regular state sets title to "label" and originType to "playlist_mixed", and passes
        // the remembered list as items.
        CarouselCardRegular(
            state = CarouselUiState.Regular(
                uuid = UUID.randomUUID().toString(),
                title = "label",
                originType = "playlist_mixed",
                items = list
            ),
            focusMapController = FocusMapController()
        )
    }
}

/**
 * Second preview in the same group; only its name differs from the medium preview.
 */
@Preview(
    name = "CardRegularSmall",
    group = PREVIEW_GROUP
)
@Composable
fun CarouselCardRegularSmallPreview() {
    // Built the same way as the medium preview's list: remembered so item UUIDs stay stable across
    // recompositions.
    val list = remember {
        // Same five entries in the same order as the medium preview, so a change to one list has
        // to be copied to the other for them to keep matching.
        persistentListOf<CarouselItem<CarouselCardRegularItem>>(
            CarouselItem(
                uuid = UUID.randomUUID().toString(),
                content = CarouselCardRegularItem.ItemCard(
                    content = CardRegularUiState(
                        imageUrl = "",
                        topStartLabel = "Label 1",
                        bottomStartLabel = "Label 2",
                        channelIcon = ImageAccess.Res(R.drawable.ic_channel_2),
                        csa = TagType.Icon.Minus10,
                        progress = 0.5f,
                        programTitle = "Titre du programme (1ligne max), Le lorem ipsum est, en imprimerie, une suite de",
                        videoTitle = "Titre de la vid\u00e9o sur 2 lignes crop si trop longcrop si trop longcrop sicrop si trop",
                        type = CardRegularType.Replay
                    )
                )
            ),
            CarouselItem(
                uuid = UUID.randomUUID().toString(),
                content = CarouselCardRegularItem.ItemCard(
                    content = CardRegularUiState(
                        imageUrl = "",
                        topStartLabel = "Label 1",
                        bottomStartLabel = "Label 2",
                        channelIcon = ImageAccess.Res(R.drawable.ic_channel_2),
                        csa = TagType.Icon.Minus10,
                        progress = 0.5f,
                        programTitle = "Titre du programme (1ligne max), Le lorem ipsum est, en imprimerie, une suite de",
                        videoTitle = "Titre de la vid\u00e9o sur 2 lignes crop si trop longcrop si trop longcrop sicrop si trop",
                        type = CardRegularType.Replay
                    )
                )
            ),
            CarouselItem(
                uuid = UUID.randomUUID().toString(),
                content = CarouselCardRegularItem.ItemCard(
                    content = CardRegularUiState(
                        imageUrl = "",
                        topStartLabel = "Label 1",
                        bottomStartLabel = "Label 2",
                        channelIcon = ImageAccess.Res(R.drawable.ic_channel_2),
                        csa = TagType.Icon.Minus10,
                        progress = 0.5f,
                        programTitle = "Titre du programme (1ligne max), Le lorem ipsum est, en imprimerie, une suite de",
                        videoTitle = "Titre de la vid\u00e9o sur 2 lignes crop si trop longcrop si trop longcrop sicrop si trop",
                        type = CardRegularType.Replay
                    )
                )
            ),
            CarouselItem(
                uuid = UUID.randomUUID().toString(),
                content = CarouselCardRegularItem.ItemCard(
                    content = CardRegularUiState(
                        imageUrl = "",
                        topStartLabel = "Label 1",
                        bottomStartLabel = "Label 2",
                        channelIcon = ImageAccess.Res(R.drawable.ic_channel_2),
                        csa = TagType.Icon.Minus10,
                        progress = 0.5f,
                        programTitle = "Titre du programme (1ligne max), Le lorem ipsum est, en imprimerie, une suite de",
                        videoTitle = "Titre de la vid\u00e9o sur 2 lignes crop si trop longcrop si trop longcrop sicrop si trop",
                        type = CardRegularType.Replay
                    )
                )
            ),
            CarouselItem(
                uuid = UUID.randomUUID().toString(),
                content = CarouselCardRegularItem.Redirect(
                    content = CardRedirectState.Perso(
                        title = "Mes lectures en cours",
                        action = "Voir tout"
                    )
                )
            )
        )
    }

    // Rendered with the same arguments as the medium preview, so both previews show the same
    // carousel.
    PreviewTheme {
        CarouselCardRegular(
            state = CarouselUiState.Regular(
                uuid = UUID.randomUUID().toString(),
                title = "label",
                originType = "playlist_mixed",
                items = list
            ),
            focusMapController = FocusMapController()
        )
    }
}
