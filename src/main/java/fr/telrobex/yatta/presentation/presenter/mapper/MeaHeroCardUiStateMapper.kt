/*
 * Turns a section's list of domain contents into the state of a hero carousel of large cards. map
 * sends each content to the converter for its type. Each converter fills a CardMeaHeroUIState with
 * titles, image URLs, logos and a card type built from CategoryTypeMapper and ctaTypeOf. map then
 * copies each item with click, download and delete actions that close over the shared handler, the
 * section and the content. The class stores nothing but the injected category mapper.
 */
package fr.telrobex.yatta.presentation.presenter.mapper

import fr.telrobex.yatta.design.mobile.newdesign.components.card.mea.hero.CardMeaHeroType
import fr.telrobex.yatta.design.mobile.newdesign.components.card.mea.hero.CtaType
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselItem
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardMeaHeroUIState
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagType
import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.domain.category.mapper.CategoryTypeMapper
import fr.telrobex.yatta.domain.channel.Channel
import fr.telrobex.yatta.domain.collection.DisplayableCollection
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.event.DisplayableEvent
import fr.telrobex.yatta.domain.partner.Partner
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.presentation.common.ItemEvents
import fr.telrobex.yatta.presentation.utils.createDeleteAction
import fr.telrobex.yatta.presentation.utils.createDownloadAction
import fr.telrobex.yatta.presentation.utils.createItemClickAction
import fr.telrobex.yatta.presentation.view.common.ViewType
import kotlinx.collections.immutable.toImmutableList

/**
 * Where a converter sets a background or logo URL, a missing value becomes an empty string, so
 * those fields never receive null. Headline titles and diffusion logos are passed through as they
 * come.
 */
class MeaHeroCardUiStateMapper(private val cardTypeMapper: CategoryTypeMapper) {

    /**
     * A category becomes a Collection card whose category is mapped from categoryCode. The other
     * converters pass categoryUrl or null instead.
     */
    private fun categoryToCarouselItem(item: Category): CarouselItem<CardMeaHeroUIState> {
        val uuid = item.uuid
        val label = item.label
        val headlineTitle = item.headlineTitle
        val backgroundUrl = item.image ?: ""
        val logoUrl = item.logo ?: ""
        val diffusionLogos = item.logos
        val cardType = CardMeaHeroType.Collection(
            category = cardTypeMapper.map(item.categoryCode),
            ctaType = ctaTypeOf(item)
        )

        return CarouselItem(
            uuid,
            CardMeaHeroUIState(
                contentTitle = label,
                headlineTitle = headlineTitle,
                backgroundUrl = backgroundUrl,
                logoUrl = logoUrl,
                diffusionLogos = diffusionLogos,
                cardType = cardType
            )
        )
    }

    /**
     * Channel cards carry an editorial tag but no logo URL. Their category comes from map(null)
     * because no category field is read from the channel.
     */
    private fun channelToCarouselItem(item: Channel): CarouselItem<CardMeaHeroUIState> {
        val uuid = item.uuid
        val label = item.label
        val headlineTitle = item.headlineTitle
        val backgroundUrl = item.image ?: ""
        // A null labelEdito leaves editorial null; otherwise the text is wrapped as a Reverse tag.
        val editorial = item.labelEdito?.let { TagType.Reverse(it) }
        val diffusionLogos = item.logos
        val cardType = CardMeaHeroType.Channel(category = cardTypeMapper.map(null), ctaType = ctaTypeOf(item))


        return CarouselItem(
            uuid,
            CardMeaHeroUIState(
                contentTitle = label,
                headlineTitle = headlineTitle,
                backgroundUrl = backgroundUrl,
                editorial = editorial,
                diffusionLogos = diffusionLogos,
                cardType = cardType
            )
        )
    }

    /**
     * Collections get neither a logo nor an editorial tag.
     */
    private fun collectionToCarouselItem(item: DisplayableCollection): CarouselItem<CardMeaHeroUIState> {
        val uuid = item.uuid
        val label = item.label
        val headlineTitle = item.headlineTitle
        val backgroundUrl = item.image ?: ""
        val diffusionLogos = item.logos
        val cardType = CardMeaHeroType.Collection(category = cardTypeMapper.map(item.categoryUrl), ctaType = ctaTypeOf(item))

        return CarouselItem(
            uuid,
            CardMeaHeroUIState(
                contentTitle = label,
                headlineTitle = headlineTitle,
                backgroundUrl = backgroundUrl,
                diffusionLogos = diffusionLogos,
                cardType = cardType
            )
        )
    }

    /**
     * Events always get a Live card type, but ctaTypeOf gives SeeLive only when viewType is LIVE.
     * A non-live event therefore gets a Live card with a Discover CTA.
     */
    private fun eventToCarouselItem(item: DisplayableEvent): CarouselItem<CardMeaHeroUIState> {
        val uuid = item.uuid
        val label = item.label
        val headlineTitle = item.headlineTitle
        val backgroundUrl = item.image ?: ""
        val logoUrl = item.logo ?: ""
        val diffusionLogos = item.logos
        val cardType = CardMeaHeroType.Live(category = cardTypeMapper.map(item.categoryUrl), ctaType = ctaTypeOf(item))

        return CarouselItem(
            uuid,
            CardMeaHeroUIState(
                contentTitle = label,
                headlineTitle = headlineTitle,
                backgroundUrl = backgroundUrl,
                logoUrl = logoUrl,
                diffusionLogos = diffusionLogos,
                cardType = cardType
            )
        )
    }

    /**
     * Partners are built like channels, with a Channel card type and a category from map(null),
     * but they also carry a logo URL.
     */
    private fun partnerToCarouselItem(item: Partner): CarouselItem<CardMeaHeroUIState> {
        val uuid = item.uuid
        val label = item.label
        val headlineTitle = item.headlineTitle
        val backgroundUrl = item.image ?: ""
        val logoUrl = item.logo ?: ""
        val editorial = item.labelEdito?.let { TagType.Reverse(it) }
        val diffusionLogos = item.logos
        val cardType = CardMeaHeroType.Channel(category = cardTypeMapper.map(null), ctaType = ctaTypeOf(item))

        return CarouselItem(
            uuid,
            CardMeaHeroUIState(
                contentTitle = label,
                headlineTitle = headlineTitle,
                backgroundUrl = backgroundUrl,
                editorial = editorial,
                logoUrl = logoUrl,
                diffusionLogos = diffusionLogos,
                cardType = cardType
            )
        )
    }

    private fun programToCarouselItem(item: Program): CarouselItem<CardMeaHeroUIState> {
        val uuid = item.uuid
        val label = item.label
        val headlineTitle = item.headlineTitle
        // The background tries the 19x6 background image first, then the 16x9 image, then an empty
        // string. For example, a program with only imageXLarge16x9Url set uses that URL.
        val backgroundUrl = item.imageXXLargeBackground19x6Url ?: item.imageXLarge16x9Url ?: ""
        val logoUrl = item.logo ?: ""
        val editorial = item.labelEdito?.let { TagType.Reverse(it) }
        val diffusionLogos = item.logos
        // Programs get a Video card type. ctaTypeOf has no Program branch, so their CTA falls to
        // Discover unless the program also matches one of the types it checks.
        val cardType = CardMeaHeroType.Video(category = cardTypeMapper.map(item.categoryUrl), ctaType = ctaTypeOf(item))

        return CarouselItem(
            uuid,
            CardMeaHeroUIState(
                contentTitle = label,
                headlineTitle = headlineTitle,
                backgroundUrl = backgroundUrl,
                editorial = editorial,
                logoUrl = logoUrl,
                diffusionLogos = diffusionLogos,
                cardType = cardType
            )
        )
    }

    /**
     * Videos use title rather than label as the card title. They never set an editorial tag.
     */
    private fun videoToCarouselItem(item: Video): CarouselItem<CardMeaHeroUIState> {
        val uuid = item.uuid
        val label = item.title
        val headlineTitle = item.headlineTitle
        // The largest 16x9 image is tried first, then the next size down, then an empty string.
        val backgroundUrl = item.imageXXXLarge16x9 ?: item.imageXXLarge16x9 ?: ""
        // The logo comes from the program logo, then the event logo, then an empty string.
        val logoUrl = item.programLogo ?: item.eventLogo ?: ""
        val diffusionLogos = item.logos
        val cardType = CardMeaHeroType.Video(category = cardTypeMapper.map(item.categoryUrl), ctaType = ctaTypeOf(item))

        return CarouselItem(
            uuid,
            CardMeaHeroUIState(
                contentTitle = label,
                headlineTitle = headlineTitle,
                backgroundUrl = backgroundUrl,
                logoUrl = logoUrl,
                diffusionLogos = diffusionLogos,
                cardType = cardType
            )
        )
    }

    /**
     * The first matching branch wins. A Video gets SeeLive when isLive and Watch otherwise. A
     * DisplayableEvent gets SeeLive only when its viewType is LIVE. Anything else gets Discover,
     * and the collection branch returns the same value as the fallback.
     */
    private fun ctaTypeOf(content: Content): CtaType {
        return when {
            content is Video -> {
                if (content.isLive) CtaType.SeeLive else CtaType.Watch
            }
            content is DisplayableEvent && content.viewType == ViewType.LIVE -> {
                CtaType.SeeLive
            }
            content is DisplayableCollection -> {
                CtaType.Discover
            }
            else -> CtaType.Discover
        }
    }

    /**
     * Contents of any type not listed are dropped. The index handed to createItemClickAction is
     * still the position in contents, not in the result: for [Program, unknown type, Video], the
     * two items get indexes 0 and 2. maxItems does not trim the list here; it is only stored in
     * the returned state.
     */
    fun map(
        title: String?,
        maxItems: Int,
        contents: List<Content>,
        originType: String?,
        handler: (ItemEvents) -> Unit,
        section: Section
    ): CarouselUiState.MeaHero {
        // The order of the when decides which converter a content matching several types receives.
        // Program is tested first and Channel last. The ?.copy runs only for non-null items and
        // overwrites their action fields.
        val items = contents.mapIndexedNotNull { index, content ->
            when (content) {
                is Program -> programToCarouselItem(content)
                is DisplayableCollection -> collectionToCarouselItem(content)
                is DisplayableEvent -> eventToCarouselItem(content)
                is Video -> videoToCarouselItem(content)
                is Category -> categoryToCarouselItem(content)
                is Partner -> partnerToCarouselItem(content)
                is Channel -> channelToCarouselItem(content)
                else -> null
            }?.copy(
                action = createItemClickAction(handler, index, section, content).execute,
                downloadAction = createDownloadAction(handler, content).execute,
                deleteAction = createDeleteAction(content, section, handler).execute
            )
        }.toImmutableList()
        return CarouselUiState.MeaHero(
            maxItems = maxItems,
            title = title,
            originType = originType,
            items = items
        )
    }
}
