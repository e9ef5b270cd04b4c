/*
 * Builds sample regular carousel states for previews. createRegularItems produces nb identical
 * replay cards followed by one redirect card, and carouselRegular places that list in a
 * CarouselUiState.Regular. The placeholder builder instead makes nb placeholder cards with no
 * redirect. Every item gets its own random UUID, as does each carousel, so ids change on every
 * call.
 */
package fr.telrobex.androidtv.common.presentation.base.preview

import androidx.annotation.DrawableRes
import fr.telrobex.yatta.design.tv.R
import fr.telrobex.yatta.design.tv.model.CarouselItem
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.newdesign.components.card.redirect.CardRedirectState
import fr.telrobex.yatta.design.tv.newdesign.components.card.regular.CardRegularType
import fr.telrobex.yatta.design.tv.newdesign.components.card.regular.CardRegularUiState
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.regular.CarouselCardRegularItem
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import java.util.UUID

/**
 * Returns nb + 1 items, with the redirect card always last. For example, nb = 4 gives four replay
 * cards and then the redirect, five in all.
 */
fun createRegularItems(
    nb: Int,
    @DrawableRes channelImage: Int
): ImmutableList<CarouselItem<CarouselCardRegularItem>> {
    val result: MutableList<CarouselCardRegularItem> = mutableListOf()
    // repeat does nothing for an nb of 0 or less, so the result then holds only the redirect card.
    repeat(nb) {
        // Each card uses an empty image URL, progress 0.5f and the given channel drawable as its
        // icon.
        CarouselCardRegularItem.ItemCard(
            CardRegularUiState(
                imageUrl = "",
                type = CardRegularType.Replay,
                progress = 0.5f,
                programTitle = "Titre du programme (1ligne max), Le lorem ipsum est, en imprimerie, une suite de",
                topStartLabel = "Label 1",
                bottomStartLabel = "Label 2",
                videoTitle = "Titre de la vidéo sur 2 lignes crop si trop longcrop si trop longcrop sicrop si trop",
                channelIcon = ImageAccess.Res(channelImage),
                csa = TagType.Icon.Minus10
            )
        ).also { result.add(it) }
    }

    // Added after the loop so that the redirect card comes last in the carousel.
    result.add(CarouselCardRegularItem.Redirect(CardRedirectState.Perso(title = "Mes lectures en cours", action = "Voir tout")))

    return result.map { item ->
        CarouselItem(
            uuid = UUID.randomUUID().toString(),
            content = item
        )
    }.toImmutableList()
}

/**
 * With the defaults this yields four replay cards plus the redirect, using the ic_channel_2
 * drawable.
 */
fun carouselRegular(
    title: String? = "Carousel regular small",
    nb: Int = 4,
    @DrawableRes channelImage: Int = R.drawable.ic_channel_2
) = CarouselUiState.Regular(
    uuid = UUID.randomUUID().toString(),
    title = title,
    originType = "playList",
    items = createRegularItems(nb, channelImage)
)

/**
 * Unlike createRegularItems, this appends no redirect card, so the count is exactly nb (6 by
 * default). A negative nb makes List throw.
 */
fun carouselRegularPlaceholder(title: String? = null, nb: Int = 6) =
    CarouselUiState.Regular(
        uuid = UUID.randomUUID().toString(),
        isPlaceholder = true,
        title = title,
        originType = null,
        items = List<CarouselCardRegularItem>(nb) {
            CarouselCardRegularItem.ItemCard(
                content = CardRegularUiState(
                    type = CardRegularType.Placeholder
                )
            )
        }
            .map { CarouselItem(uuid = UUID.randomUUID().toString(), content = it) }
            .toImmutableList()
    )
