/*
 * Turns a section's list of domain contents into the state of one highlighted-card carousel, with
 * one card for each recognised content kind. map walks the list and picks a builder for each
 * element's runtime kind, then attaches click, download and delete actions bound to the caller's
 * handler and section. Every builder shares two helpers: resolveCardType chooses the card variant
 * and category from the content kind, and resolveShortLogo decides whether the short partner logo
 * is shown. The mapper keeps no mutable state of its own, so each call builds a fresh result from
 * its arguments and the injected mappers.
 */
package fr.telrobex.yatta.presentation.presenter.mapper

import fr.telrobex.yatta.design.mobile.newdesign.components.card.mea.CardMeaType
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselItem
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardMeaUIState
import fr.telrobex.yatta.domain.article.Article
import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.domain.category.mapper.CategoryTypeMapper
import fr.telrobex.yatta.domain.channel.Channel
import fr.telrobex.yatta.domain.collection.DisplayableCollection
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.event.DisplayableEvent
import fr.telrobex.yatta.domain.mapper.CsaIconMapper
import fr.telrobex.yatta.domain.partner.Partner
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.newdesign.DiffusionLogos
import fr.telrobex.yatta.presentation.common.ItemEvents
import fr.telrobex.yatta.presentation.common.mapper.LabelEditoMapper
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import fr.telrobex.yatta.presentation.utils.createDeleteAction
import fr.telrobex.yatta.presentation.utils.createDownloadAction
import fr.telrobex.yatta.presentation.utils.createItemClickAction
import kotlinx.collections.immutable.toImmutableList

/**
 * The injected mappers turn category references, editorial labels and CSA codes into display
 * values. resourcesProvider resolves the fallback string used as the channel description for
 * content that is not from a partner.
 */
class MeaCardUiStateMapper(
    private val categoryTypeMapper: CategoryTypeMapper,
    private val labelEditoMapper: LabelEditoMapper,
    private val csaIconMapper: CsaIconMapper,
    private val resourcesProvider: ResourcesProvider,
) {

    /**
     * Builds the carousel for one section and keeps the input order of contents. isSponsored marks
     * the whole carousel, while showPartnerLogo is passed to every card builder. Both default to
     * false.
     */
    fun map(
        sectionTitle: String?,
        contents: List<Content>,
        originType: String?,
        handler: (ItemEvents) -> Unit,
        section: Section,
        isSponsored: Boolean = false,
        showPartnerLogo: Boolean = false,
    ): CarouselUiState.Mea {
        // index is the element's position in contents, not in the output, because elements of
        // unrecognised kinds are dropped. For contents [Video, unknown, Program], the result has
        // two items whose index values are 0 and 2, and the Program's click action also receives
        // 2. The copy runs only when a card was built, so dropped elements get no actions.
        val carousselItems = contents.mapIndexedNotNull { index, content ->
            when (content) {
                is Video -> content.toVideoCard(showPartnerLogo, index)
                is Program -> content.toProgramCard(showPartnerLogo, index)
                is DisplayableCollection -> content.toCollectionCard(showPartnerLogo, index)
                is DisplayableEvent -> content.toEventCard(showPartnerLogo, index)
                is Article -> content.toArticleCard(showPartnerLogo, index)
                is Partner -> content.toPartnerCard(showPartnerLogo, index)
                is Category -> content.toCategoryCard(showPartnerLogo, index)
                is Channel -> content.toChannelCard(showPartnerLogo, index)
                else -> null
            }?.copy(
                action = createItemClickAction(handler, index, section, content).execute,
                downloadAction = createDownloadAction(handler, content).execute,
                deleteAction = createDeleteAction(content, section, handler).execute
            )
        }
        // A null section title becomes an empty string, and the built items are frozen into an
        // immutable list for the UI state.
        return CarouselUiState.Mea(
            title = sectionTitle ?: "",
            originType = originType,
            items = carousselItems.toImmutableList(),
            isSponsored = isSponsored
        )
    }

    /**
     * Returns the short logo only when the caller asks for partner logos. It is also null when the
     * content has no logos object.
     */
    private fun Content.resolveShortLogo(showPartnerLogo: Boolean): Int? {
        return if (showPartnerLogo) {
            this.logos?.short
        } else {
            null
        }
    }

    /**
     * Picks the card variant from the runtime kind. Programs, events and categories all become
     * Group cards, while channels and partners become Channel cards with no category at all.
     */
    private fun Content.resolveCardType(): CardMeaType {
        return when (this) {
            is Program -> {
                CardMeaType.Group(categoryTypeMapper.map(this.categoryUrl))
            }

            is Video -> {
                // A live video gets a Live card and any other video gets a Video card. Both carry
                // the category mapped from categoryUrl.
                if (this.isLive) {
                    CardMeaType.Live(categoryTypeMapper.map(this.categoryUrl))
                } else {
                    CardMeaType.Video(categoryTypeMapper.map(this.categoryUrl))
                }
            }

            is Article -> {
                CardMeaType.Article(categoryTypeMapper.map(this.categoryUrl))
            }

            is DisplayableCollection -> {
                CardMeaType.Collection(categoryTypeMapper.map(this.categoryUrl))
            }

            is DisplayableEvent -> {
                CardMeaType.Group(categoryTypeMapper.map(this.categoryUrl))
            }

            is Channel, is Partner -> {
                CardMeaType.Channel
            }

            is Category -> {
                // Categories are looked up by their code, whereas every other kind passes its
                // categoryUrl to the same mapper.
                CardMeaType.Group(categoryTypeMapper.map(this.categoryCode))
            }

            else -> {
                CardMeaType.Video(null)
            }
        }
    }

    /**
     * Video cards are the only ones that set a CSA icon and pass their real live flag to the
     * editorial label mapper, so their label can depend on whether the video is live. Nullable
     * text fields fall back to empty strings. For partner content, the description is the channel
     * name itself, and it stays null when channel is null. Otherwise it is the label of a fixed
     * DiffusionLogos entry.
     */
    private fun Video.toVideoCard(showPartnerLogo: Boolean, index: Int): CarouselItem<CardMeaUIState> {
        return CarouselItem(
            id = uuid,
            content = CardMeaUIState(
                contentTitle = title ?: "",
                headlineTitle = headlineTitle ?: "",
                channel = channel ?: "",
                backgroundUrl = imageLarge3x4 ?: "",
                editorial = labelEditoMapper.map(isLive, labelStamp),
                isSponsored = isSponsored,
                csa = csaIconMapper.map(csaCode),
                cardType = this.resolveCardType(),
                partnerLogo = this.resolveShortLogo(showPartnerLogo),
                channelContentDesc = if (this.isPartner) this.channel else resourcesProvider.getString(DiffusionLogos.FRANCE_TV.labelResId),
                index = index
            ),
        )
    }

    /**
     * Programs use label as the title and the 3x4 image URL. Their editorial label is always
     * computed as not live, and because no CSA icon is passed, csa keeps its CardMeaUIState
     * default.
     */
    private fun Program.toProgramCard(showPartnerLogo: Boolean, index: Int): CarouselItem<CardMeaUIState> {
        return CarouselItem(
            id = uuid,
            content = CardMeaUIState(
                contentTitle = label ?: "",
                headlineTitle = headlineTitle ?: "",
                channel = channel ?: "",
                backgroundUrl = imageLarge3x4Url ?: "",
                editorial = labelEditoMapper.map(false, labelEdito),
                isSponsored = isSponsored,
                cardType = this.resolveCardType(),
                partnerLogo = this.resolveShortLogo(showPartnerLogo),
                channelContentDesc = if (this.isPartner) this.channel else resourcesProvider.getString(DiffusionLogos.FRANCE_TV.labelResId),
                index = index
            )
        )
    }

    /**
     * Collections set isSponsored but leave editorial and csa at their defaults. The channel code
     * stands in for both the channel field and, for partner content, the description.
     */
    private fun DisplayableCollection.toCollectionCard(showPartnerLogo: Boolean, index: Int): CarouselItem<CardMeaUIState> {
        return CarouselItem(
            id = uuid,
            content = CardMeaUIState(
                contentTitle = label,
                headlineTitle = headlineTitle ?: "",
                channel = channelCode ?: "",
                isSponsored = isSponsored,
                backgroundUrl = image3x4 ?: "",
                cardType = this.resolveCardType(),
                partnerLogo = this.resolveShortLogo(showPartnerLogo),
                channelContentDesc = if (this.isPartner) this.channelCode else resourcesProvider.getString(DiffusionLogos.FRANCE_TV.labelResId),
                index = index

            ),
        )
    }

    /**
     * Events follow the program card, with the editorial label also computed as not live, but they
     * read channelCode and the image3x4 field instead.
     */
    private fun DisplayableEvent.toEventCard(showPartnerLogo: Boolean, index: Int): CarouselItem<CardMeaUIState> {
        return CarouselItem(
            id = uuid,
            content = CardMeaUIState(
                contentTitle = label,
                headlineTitle = headlineTitle ?: "",
                channel = channelCode ?: "",
                backgroundUrl = image3x4 ?: "",
                editorial = labelEditoMapper.map(false, labelEdito),
                isSponsored = isSponsored,
                cardType = this.resolveCardType(),
                partnerLogo = this.resolveShortLogo(showPartnerLogo),
                channelContentDesc = if (this.isPartner) this.channelCode else resourcesProvider.getString(DiffusionLogos.FRANCE_TV.labelResId),
                index = index
            ),
        )
    }

    /**
     * A channel card uses its label both as the title and as the channel name. It sets neither
     * sponsorship nor an editorial label, so both keep their defaults.
     */
    private fun Channel.toChannelCard(showPartnerLogo: Boolean, index: Int): CarouselItem<CardMeaUIState> {
        return CarouselItem(
            id = uuid,
            content = CardMeaUIState(
                contentTitle = label ?: "",
                headlineTitle = headlineTitle ?: "",
                channel = label ?: "",
                backgroundUrl = image3x4 ?: "",
                cardType = this.resolveCardType(),
                partnerLogo = this.resolveShortLogo(showPartnerLogo),
                channelContentDesc = if (this.isPartner) this.label else resourcesProvider.getString(DiffusionLogos.FRANCE_TV.labelResId),
                index = index
            ),
        )
    }


    /**
     * Articles take their title directly and, like channels, set no sponsorship, editorial label
     * or CSA icon.
     */
    private fun Article.toArticleCard(showPartnerLogo: Boolean, index: Int): CarouselItem<CardMeaUIState> {
        return CarouselItem(
            id = uuid,
            content = CardMeaUIState(
                contentTitle = title,
                headlineTitle = headlineTitle ?: "",
                channel = channelCode ?: "",
                backgroundUrl = image3x4 ?: "",
                cardType = this.resolveCardType(),
                partnerLogo = this.resolveShortLogo(showPartnerLogo),
                channelContentDesc = if (this.isPartner) this.channelCode else resourcesProvider.getString(DiffusionLogos.FRANCE_TV.labelResId),
                index = index
            ),
        )
    }

    /**
     * Partner cards resolve to the Channel card type. Whether the description uses channelCode
     * still depends on the partner's own isPartner flag.
     */
    private fun Partner.toPartnerCard(showPartnerLogo: Boolean, index: Int): CarouselItem<CardMeaUIState> {
        return CarouselItem(
            id = uuid,
            content = CardMeaUIState(
                contentTitle = label ?: "",
                channel = channelCode ?: "",
                headlineTitle = headlineTitle ?: "",
                backgroundUrl = image3x4 ?: "",
                cardType = this.resolveCardType(),
                partnerLogo = this.resolveShortLogo(showPartnerLogo),
                channelContentDesc = if (this.isPartner) this.channelCode else resourcesProvider.getString(DiffusionLogos.FRANCE_TV.labelResId),
                index = index
            ),
        )
    }

    /**
     * Category cards read the image field rather than a 3x4 variant. Their Group card category is
     * mapped from categoryCode.
     */
    private fun Category.toCategoryCard(showPartnerLogo: Boolean, index: Int): CarouselItem<CardMeaUIState> {
        return CarouselItem(
            id = uuid,
            content = CardMeaUIState(
                contentTitle = label ?: "",
                headlineTitle = headlineTitle ?: "",
                channel = channelCode ?: "",
                backgroundUrl = image ?: "",
                cardType = this.resolveCardType(),
                partnerLogo = this.resolveShortLogo(showPartnerLogo),
                channelContentDesc = if (this.isPartner) this.channelCode else resourcesProvider.getString(DiffusionLogos.FRANCE_TV.labelResId),
                index = index
            ),
        )
    }
}
