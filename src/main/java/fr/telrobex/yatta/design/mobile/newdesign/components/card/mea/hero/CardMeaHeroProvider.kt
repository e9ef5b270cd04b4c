/*
 * Supplies sample card states to Compose previews: a CollectionPreviewParameterProvider hands each
 * item of its list to a preview function, giving one render per item. The five CardMeaHeroUIState
 * samples share the same content title, background URL and logo URL. They differ in card variant,
 * category, call-to-action, diffusion logo and editorial tag. The Showkase list in this package
 * reads these values in order and wraps each one in a browser entry, so this list decides what
 * appears there.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.mea.hero

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import fr.telrobex.yatta.design.mobile.newdesign.components.category.CategoryType
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardMeaHeroUIState
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagType
import fr.telrobex.yatta.newdesign.DiffusionLogos

/**
 * Samples run Group, Collection, Live, Article, Video, and each variant is paired with a different
 * category and diffusion logo. The Live sample uses TagType.Live as its editorial tag, while the
 * others use TagType.Reverse with "Label". The Video sample leaves headlineTitle empty, while the
 * others carry the long lorem ipsum text, so previews show both a long headline and an empty one.
 * Order matters: Showkase entry ids take their index from this list, so inserting or reordering
 * samples changes which id maps to which state.
 */
class CardMeaHeroProvider : CollectionPreviewParameterProvider<CardMeaHeroUIState>(
    collection = listOf(
        CardMeaHeroUIState(
            contentTitle = "Still Alice",
            headlineTitle = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua",
            backgroundUrl = "https://images.example/image/vignette_16x9/800/450/1/x/3/6bde3b5c-phpobm3x1.jpg",
            logoUrl = "https://images.example/image/logo/450/x/8/z/cc650be7-php10wz8x.png",
            editorial = TagType.Reverse(text = "Label"),
            diffusionLogos = DiffusionLogos.FRANCE_TV,
            cardType = CardMeaHeroType.Group(
                category = CategoryType.ArtShow(url = "url"),
                ctaType = CtaType.Discover
            )
        ),
        CardMeaHeroUIState(
            contentTitle = "Still Alice",
            headlineTitle = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua",
            backgroundUrl = "https://images.example/image/vignette_16x9/800/450/1/x/3/6bde3b5c-phpobm3x1.jpg",
            logoUrl = "https://images.example/image/logo/450/x/8/z/cc650be7-php10wz8x.png",
            editorial = TagType.Reverse(text = "Label"),
            diffusionLogos = DiffusionLogos.FRANCE2,
            cardType = CardMeaHeroType.Collection(
                category = CategoryType.Documentaries(url = "url"),
                ctaType = CtaType.SeeLives
            )
        ),
        CardMeaHeroUIState(
            contentTitle = "Still Alice",
            headlineTitle = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua",
            backgroundUrl = "https://images.example/image/vignette_16x9/800/450/1/x/3/6bde3b5c-phpobm3x1.jpg",
            logoUrl = "https://images.example/image/logo/450/x/8/z/cc650be7-php10wz8x.png",
            editorial = TagType.Live,
            diffusionLogos = DiffusionLogos.ARTE,
            cardType = CardMeaHeroType.Live(
                category = CategoryType.Sport(url = "url"),
                ctaType = CtaType.SeeLive
            )
        ),
        CardMeaHeroUIState(
            contentTitle = "Still Alice",
            headlineTitle = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua",
            backgroundUrl = "https://images.example/image/vignette_16x9/800/450/1/x/3/6bde3b5c-phpobm3x1.jpg",
            logoUrl = "https://images.example/image/logo/450/x/8/z/cc650be7-php10wz8x.png",
            editorial = TagType.Reverse("Label"),
            diffusionLogos = DiffusionLogos.INA,
            cardType = CardMeaHeroType.Article(
                category = CategoryType.Cinema(url = "url"),
                ctaType = CtaType.SeeLives
            )
        ),
        CardMeaHeroUIState(
            contentTitle = "Still Alice",
            headlineTitle = "",
            backgroundUrl = "https://images.example/image/vignette_16x9/800/450/1/x/3/6bde3b5c-phpobm3x1.jpg",
            logoUrl = "https://images.example/image/logo/450/x/8/z/cc650be7-php10wz8x.png",
            editorial = TagType.Reverse("Label"),
            diffusionLogos = DiffusionLogos.FRANCEINFO,
            cardType = CardMeaHeroType.Video(
                category = CategoryType.Multiple(url = "url"),
                ctaType = CtaType.Watch
            )
        ),
    )
)
