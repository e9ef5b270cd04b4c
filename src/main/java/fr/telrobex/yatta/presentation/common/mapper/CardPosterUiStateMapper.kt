/*
 * Converts a section's mixed content list into immutable carousel items whose content is either a
 * poster card state or a category redirect. The public map picks one private builder per item from
 * its runtime type, and that builder fills a CardUi from the item's title, channel, logo and 3:4
 * image. LabelEditoMapper, CsaIconMapper, CardPosterCollectionMapper and CategoryTypeMapper supply
 * the tag, rating icon and type variants. Each kept item is then wrapped with click, download and
 * delete callbacks that forward ItemEvents to the caller's handler, carrying the section and the
 * item's original index.
 */
package fr.telrobex.yatta.presentation.common.mapper

import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardPosterType
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselItem
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardUi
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
import fr.telrobex.yatta.presentation.common.ItemEvents
import fr.telrobex.yatta.presentation.utils.createDeleteAction
import fr.telrobex.yatta.presentation.utils.createDownloadAction
import fr.telrobex.yatta.presentation.utils.createItemClickAction
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class CardPosterUiStateMapper(
    csaMapper: CsaIconMapper,
    private val categoryTypeMapper: CategoryTypeMapper,
    private val labelEditoMapper: LabelEditoMapper,
    private val collectionMapper: CardPosterCollectionMapper,
    private val resourcesProvider: ResourcesProvider
) {

    private val csaIconMapper = csaMapper

    /**
     * Video is the only builder that fills id and csa, and a missing diffusion id or title becomes
     * an empty string. The editorial tag is Live whenever video.isLive is true, otherwise the
     * label stamp, otherwise no tag.
     */
    private fun toVideoPoster(video: Video, index: Int): CardUiState.Poster =
            CardUiState.Poster(
                    cardUi = CardUi(
                            id = video.idDiffusion.orEmpty(),
                            contentTitle = video.title.orEmpty(),
                            editorial = labelEditoMapper.map(
                                isLive = video.isLive,
                                labelStamp = video.labelStamp
                            ),
                            csa = csaIconMapper.map(video.csaCode),
                            diffusionResId = video.logos?.long,
                            channel = video.channel,
                            posterImgUrl = video.imageLarge3x4,
                            diffusionName = video.logos?.let { resourcesProvider.getString(it.labelResId) }
                    ),
                    type = CardPosterType.Video,
                    index = index
            )

    /**
     * The article, partner, event, program and channel builders all resolve the display name from
     * logos.labelResId through ResourcesProvider. A null logos therefore leaves both the logo
     * resource and the name null.
     */
    private fun toArticlePoster(
            article: Article,
            index: Int
    ): CardUiState.Poster = CardUiState.Poster(
            cardUi = CardUi(
                    contentTitle = article.title,
                    channel = article.channelCode,
                    diffusionResId = article.logos?.long,
                    diffusionName = article.logos?.let { resourcesProvider.getString(it.labelResId) },
                    posterImgUrl = article.image3x4
            ),
            type = CardPosterType.Article,
            index = index
    )

    /**
     * Partner cards use the label as both title and channel and pass no explicit poster type, the
     * same as channel cards below.
     */
    private fun toPartnerPoster(
            partner: Partner,
            index: Int
    ): CardUiState.Poster = CardUiState.Poster(
            cardUi = CardUi(
                    contentTitle = partner.label.toString(),
                    channel = partner.label,
                    diffusionResId = partner.logos?.long,
                    diffusionName = partner.logos?.let { resourcesProvider.getString(it.labelResId) },
                    posterImgUrl = partner.image3x4
            ),
            index = index
    )

    /**
     * Events and programs both map to the Group poster type.
     */
    private fun toEventPoster(
            event: DisplayableEvent,
            index: Int
    ): CardUiState.Poster = CardUiState.Poster(
            cardUi = CardUi(
                    contentTitle = event.label,
                    channel = event.channelCode,
                    diffusionResId = event.logos?.long,
                    diffusionName = event.logos?.let { resourcesProvider.getString(it.labelResId) },
                    posterImgUrl = event.image3x4
            ),
            type = CardPosterType.Group,
            index = index
    )

    /**
     * Programs take their editorial tag only from labelEdito, because isLive keeps its false
     * default here.
     */
    private fun toProgramPoster(
            program: Program,
            index: Int
    ): CardUiState.Poster = CardUiState.Poster(
            cardUi = CardUi(
                    contentTitle = program.label.orEmpty(),
                    editorial = labelEditoMapper.map(labelStamp = program.labelEdito),
                    diffusionResId = program.logos?.long,
                    channel = program.channelCode,
                    diffusionName = program.logos?.let { resourcesProvider.getString(it.labelResId) },
                    posterImgUrl = program.imageLarge3x4Url
            ),
            type = CardPosterType.Group,
            index = index
    )

    /**
     * Collection cards carry no channel or logo. Their type variant comes from the category URL,
     * so an unknown or null URL gives the Multiple style.
     */
    private fun toCollectionPoster(
            collection: DisplayableCollection,
            index: Int
    ): CardUiState.Poster = CardUiState.Poster(
            cardUi = CardUi(
                    contentTitle = collection.label,
                    posterImgUrl = collection.image3x4
            ),
            type = collectionMapper.map(collection.categoryUrl),
            index = index
    )

    /**
     * A category is built from its category code alone, as a redirect rather than a poster, so it
     * takes no index.
     */
    private fun toCategoryRedirect(
            category: Category
    ): CardUiState.Redirect.Category = CardUiState.Redirect.Category(
            type = categoryTypeMapper.map(category.categoryCode)
    )

    private fun toChannelPoster(
            channel: Channel,
            index: Int
    ): CardUiState.Poster = CardUiState.Poster(
            cardUi = CardUi(
                    contentTitle = channel.label.toString(),
                    channel = channel.label,
                    diffusionResId = channel.logos?.long,
                    diffusionName = channel.logos?.let { resourcesProvider.getString(it.labelResId) },
                    posterImgUrl = channel.image3x4
            ),
            index = index
    )

    /**
     * Entry point for poster carousels, also reused by TopTenCardUiStateMapper. Output order
     * follows input order, minus skipped items.
     */
    fun map(
            items: List<Content>,
            section: Section,
            handler: (ItemEvents) -> Unit
    ): ImmutableList<CarouselItem<CardUiState>> {
        // index is the position in the original items list, so skipped items leave gaps. For
        // [Video, unknown, Program], the Program keeps index 2 in both its poster and its click
        // action. The when takes the first matching type, so branch order decides for a value that
        // is several of these types.
        return items.mapIndexedNotNull { index, item ->
            val content: CardUiState? = when (item) {
                is Video -> toVideoPoster(item, index)
                is Program -> toProgramPoster(item, index)
                is DisplayableEvent -> toEventPoster(item, index)
                is DisplayableCollection -> toCollectionPoster(item, index)
                is Article -> toArticlePoster(item, index)
                is Channel -> toChannelPoster(item, index)
                is Partner -> toPartnerPoster(item, index)
                is Category -> toCategoryRedirect(item)
                else -> null
            }
            // Content types outside the listed ones produce no carousel item at all, and no
            // actions are created for them.
            if (content == null) return@mapIndexedNotNull null
            // The carousel id is the content uuid. Every kept item gets all three callbacks, built
            // per item with the same handler and section.
            CarouselItem(
                    id = item.uuid,
                    content = content,
                    action = createItemClickAction(
                        handler,
                        index,
                        section,
                        item
                    ).execute,
                    downloadAction = createDownloadAction(
                        handler,
                        item
                    ).execute,
                    deleteAction = createDeleteAction(
                        item,
                        section,
                        handler
                    ).execute
            )
        }.toImmutableList()
    }
}
