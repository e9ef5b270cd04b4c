/*
 * Supplies seven sample CardMeaUIState values for Compose previews, one for each CardMeaType
 * variant listed here. A preview that takes this provider through @PreviewParameter renders once
 * per value. All samples share the same title and background image, so only the card type, tags,
 * category and logo change between renders.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.mea

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import fr.telrobex.yatta.design.mobile.newdesign.components.category.CategoryType
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardMeaUIState
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagType
import fr.telrobex.yatta.newdesign.DiffusionLogos

/**
 * The list runs Video, Group, Live, Article, Collection, Audio and Podcast. Only Live uses
 * TagType.Live as its editorial tag; the rest use Reverse("Label"). Audio and Podcast carry the
 * ExplicitContent rating, and the others carry Minus10. Only the first two set a partner logo,
 * taken from the short form of two DiffusionLogos entries; the others leave the parameter out.
 * Video has a null category and Audio and Podcast use Multiple(null), so previews also cover cards
 * that lack category data.
 */
class CardMeaCategoriesProvider : CollectionPreviewParameterProvider<CardMeaUIState>(
    listOf(
        CardMeaUIState(
            contentTitle = "Still Alice",
            backgroundUrl = "https://images.example/image/vignette_3x4/400/533/preview.jpg",
            editorial = TagType.Reverse("Label"),
            csa = TagType.Legal.Minus10,
            cardType = CardMeaType.Video(null),
            partnerLogo = DiffusionLogos.ARTE.short
        ),
        CardMeaUIState(
            contentTitle = "Still Alice",
            backgroundUrl = "https://images.example/image/vignette_3x4/400/533/preview.jpg",
            editorial = TagType.Reverse("Label"),
            csa = TagType.Legal.Minus10,
            cardType = CardMeaType.Group(CategoryType.ArtShow("url")),
            partnerLogo = DiffusionLogos.FRANCE_TV.short
        ),
        CardMeaUIState(
            contentTitle = "Still Alice",
            backgroundUrl = "https://images.example/image/vignette_3x4/400/533/preview.jpg",
            editorial = TagType.Live,
            csa = TagType.Legal.Minus10,
            cardType = CardMeaType.Live(CategoryType.Cinema("url"))
        ),
        CardMeaUIState(
            contentTitle = "Still Alice",
            backgroundUrl = "https://images.example/image/vignette_3x4/400/533/preview.jpg",
            editorial = TagType.Reverse("Label"),
            csa = TagType.Legal.Minus10,
            cardType = CardMeaType.Article(CategoryType.Kid("url"))
        ),
        CardMeaUIState(
            contentTitle = "Still Alice",
            backgroundUrl = "https://images.example/image/vignette_3x4/400/533/preview.jpg",
            editorial = TagType.Reverse("Label"),
            csa = TagType.Legal.Minus10,
            cardType = CardMeaType.Collection(CategoryType.Sport("url"))
        ),
        CardMeaUIState(
            contentTitle = "Still Alice",
            backgroundUrl = "https://images.example/image/vignette_3x4/400/533/preview.jpg",
            editorial = TagType.Reverse("Label"),
            csa = TagType.Legal.ExplicitContent,
            cardType = CardMeaType.Audio(CategoryType.Multiple(null))
        ),
        CardMeaUIState(
            contentTitle = "Still Alice",
            backgroundUrl = "https://images.example/image/vignette_3x4/400/533/preview.jpg",
            editorial = TagType.Reverse("Label"),
            csa = TagType.Legal.ExplicitContent,
            cardType = CardMeaType.Podcast(CategoryType.Multiple(null))
        )
    )
)
