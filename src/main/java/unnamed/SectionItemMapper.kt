/*
 * Turns a section's mixed Content list into a HomeSection.Mea of card states. buildSection is the
 * only public entry point. It dispatches each item by runtime type to a private mapper that fills
 * a CardMeaUIState, then attaches click, long-click and display actions built by CardActions.
 * Every mapper calls buildLabel for the card kind and category. Each also applies the same
 * partner-logo and type fallback rules and records the item's list index as order.
 */
package unnamed

import fr.telrobex.yatta.domain.article.Article
import fr.telrobex.yatta.domain.category.Category

/**
 * categoryMapper is used only through buildLabel, and csaIconMapper only for Video2 items.
 * labelEditoMapper is used only for DisplayableEvent, PlaylistContentItem and Video2 items.
 */
class SectionItemMapper(
    private val categoryMapper: CategoryTypeMapper,
    private val labelEditoMapper: LabelFactory,
    private val csaIconMapper: DeviceInfo,
    private val resourcesProvider: ResourceProvider,
) {
    /**
     * Article cards take the 3x4 image and the sponsored flag, and a missing date, type or image
     * becomes an empty string. When showType is false, type shows the brand string resource
     * instead of item.type. The partner logo appears only when showPartnerLogo is set and
     * resolveTracking returns a result.
     */
    private fun articleItem(
        item: Article,
        showPartnerLogo: Boolean,
        index: Int,
    ): CardState<CardMeaUIState> {
        return CardState(
            id = item.uuid,
            data = CardMeaUIState(
                title = item.title,
                date = item.publicationDate.orEmpty(),
                programLabel = item.type.orEmpty(),
                image = item.image3x4.orEmpty(),
                isPremium = item.isSponsored,
                cardSpec = item.buildLabel(),
                partnerLogo = if (showPartnerLogo) item.resolveTracking()?.logoResId else null,
                type = if (item.showType) item.type else resourcesProvider.getString(Brand.FRANCE_TV.stringResId),
                order = index
            ),
        )
    }

    /**
     * Same as articleItem, but it uses displayTitle (empty if null) and the plain image. It passes
     * no isPremium argument, so CardMeaUIState's own default applies.
     */
    private fun categoryItem(
        item: Category,
        showPartnerLogo: Boolean,
        index: Int,
    ): CardState<CardMeaUIState> {
        return CardState(
            id = item.uuid,
            data = CardMeaUIState(
                title = item.displayTitle.orEmpty(),
                date = item.publicationDate.orEmpty(),
                programLabel = item.type.orEmpty(),
                image = item.image.orEmpty(),
                cardSpec = item.buildLabel(),
                partnerLogo = if (showPartnerLogo) item.resolveTracking()?.logoResId else null,
                type = if (item.showType) item.type else resourcesProvider.getString(Brand.FRANCE_TV.stringResId),
                order = index
            ),
        )
    }
    /**
     * ChannelItem cards use displayTitle for the title, for programLabel and, when showType is
     * true, for type. buildLabel gives them a ChannelCard with no category.
     */
    private fun pageItem(
        item: ChannelItem,
        showPartnerLogo: Boolean,
        index: Int,
    ): CardState<CardMeaUIState> {
        return CardState(
            id = item.uuid,
            data = CardMeaUIState(
                title = item.displayTitle.orEmpty(),
                date = item.publicationDate.orEmpty(),
                programLabel = item.displayTitle.orEmpty(),
                image = item.image.orEmpty(),
                cardSpec = item.buildLabel(),
                partnerLogo = if (showPartnerLogo) item.resolveTracking()?.logoResId else null,
                type = if (item.showType) item.displayTitle else resourcesProvider.getString(Brand.FRANCE_TV.stringResId),
                order = index
            ),
        )
    }

    /**
     * DisplayableCollection cards use displayTitle as it is, with no empty fallback. The 3x4 image
     * and sponsored flag are copied as for articles.
     */
    private fun videoItem(
        item: DisplayableCollection,
        showPartnerLogo: Boolean,
        index: Int,
    ): CardState<CardMeaUIState> {
        return CardState(
            id = item.uuid,
            data = CardMeaUIState(
                title = item.displayTitle,
                date = item.publicationDate.orEmpty(),
                programLabel = item.type.orEmpty(),
                image = item.image3x4.orEmpty(),
                isPremium = item.isSponsored,
                cardSpec = item.buildLabel(),
                partnerLogo = if (showPartnerLogo) item.resolveTracking()?.logoResId else null,
                type = if (item.showType) item.type else resourcesProvider.getString(Brand.FRANCE_TV.stringResId),
                order = index
            ),
        )
    }

    /**
     * The event-specific field is the label, built from title2 with liveEditorial always false.
     */
    private fun audioItem(
        item: DisplayableEvent,
        showPartnerLogo: Boolean,
        index: Int,
    ): CardState<CardMeaUIState> {
        return CardState(
            id = item.uuid,
            data = CardMeaUIState(
                title = item.displayTitle,
                date = item.publicationDate.orEmpty(),
                programLabel = item.type.orEmpty(),
                image = item.image3x4.orEmpty(),
                label = labelEditoMapper.createLabel(liveEditorial = false, input = item.title2),
                isPremium = item.isSponsored,
                cardSpec = item.buildLabel(),
                partnerLogo = if (showPartnerLogo) item.resolveTracking()?.logoResId else null,
                type = if (item.showType) item.type else resourcesProvider.getString(Brand.FRANCE_TV.stringResId),
                order = index
            ),
        )
    }

    /**
     * OfflineVideoItem cards take their image from programName and, like ChannelItem, get a
     * ChannelCard spec.
     */
    private fun liveItem(
        item: OfflineVideoItem,
        showPartnerLogo: Boolean,
        index: Int,
    ): CardState<CardMeaUIState> {
        return CardState(
            id = item.uuid,
            data = CardMeaUIState(
                title = item.displayTitle.orEmpty(),
                date = item.publicationDate.orEmpty(),
                programLabel = item.type.orEmpty(),
                image = item.programName.orEmpty(),
                cardSpec = item.buildLabel(),
                partnerLogo = if (showPartnerLogo) item.resolveTracking()?.logoResId else null,
                type = if (item.showType) item.type else resourcesProvider.getString(Brand.FRANCE_TV.stringResId),
                order = index
            ),
        )
    }

    /**
     * PlaylistContentItem maps chapter into both programLabel and the showType type, airDate into
     * image, and url into the label input. isPremium comes from the item itself.
     */
    private fun photoItem(
        item: PlaylistContentItem,
        showPartnerLogo: Boolean,
        index: Int,
    ): CardState<CardMeaUIState> {
        return CardState(
            id = item.uuid,
            data = CardMeaUIState(
                title = item.displayTitle.orEmpty(),
                date = item.publicationDate.orEmpty(),
                programLabel = item.chapter.orEmpty(),
                image = item.airDate.orEmpty(),
                label = labelEditoMapper.createLabel(liveEditorial = false, input = item.url),
                isPremium = item.isPremium,
                cardSpec = item.buildLabel(),
                partnerLogo = if (showPartnerLogo) item.resolveTracking()?.logoResId else null,
                type = if (item.showType) item.chapter else resourcesProvider.getString(Brand.FRANCE_TV.stringResId),
                order = index
            ),
        )
    }

    /**
     * Video2 is the only mapper that sets csa, by passing symbol to csaIconMapper, and the only
     * one that passes its own isLive flag to the label factory. description fills date, image
     * fills programLabel and the showType type, and thumbnailUrl supplies the picture.
     */
    private fun episodeItem(
        item: Video2,
        showPartnerLogo: Boolean,
        index: Int,
    ): CardState<CardMeaUIState> {
        return CardState(
            id = item.uuid,
            data = CardMeaUIState(
                title = item.title.orEmpty(),
                date = item.description.orEmpty(),
                programLabel = item.image.orEmpty(),
                image = item.thumbnailUrl.orEmpty(),
                label = labelEditoMapper.createLabel(item.isLive, item.label),
                isPremium = item.isPremium ,
                csa = csaIconMapper.map(item.symbol),
                cardSpec = item.buildLabel(),
                partnerLogo = if (showPartnerLogo) item.resolveTracking()?.logoResId else null,
                type = if (item.showType) item.image else resourcesProvider.getString(Brand.FRANCE_TV.stringResId),
                order = index
            ),
        )
    }

    /**
     * Picks the card kind by runtime type, checked in the order written, so a class matching
     * several branches takes the first. A live Video2 gives LiveCard2, otherwise VideoCard.
     * PlaylistContentItem and Video2 map category, while the other categorised types map
     * categoryUrl. OfflineVideoItem and ChannelItem carry no category, and any other Content falls
     * back to VideoCard(null).
     */
    private fun Content.buildLabel(): CardSpec {
        return when (this) {
            is PlaylistContentItem -> CardSpec.GroupCard(categoryMapper.map(this.category))
            is Video2 -> if (this.isLive) {
                CardSpec.LiveCard2(categoryMapper.map(this.category))
            } else {
                CardSpec.VideoCard(categoryMapper.map(this.category))
            }
            is Article -> CardSpec.ArticleCard(categoryMapper.map(this.categoryUrl))
            is DisplayableCollection -> CardSpec.CollectionCard(categoryMapper.map(this.categoryUrl))
            is DisplayableEvent -> CardSpec.GroupCard(categoryMapper.map(this.categoryUrl))
            is OfflineVideoItem, is ChannelItem -> CardSpec.ChannelCard
            is Category -> CardSpec.GroupCard(categoryMapper.map(this.categoryUrl))
            else -> CardSpec.VideoCard(null)
        }
    }

    /**
     * A null sectionTitle becomes an empty name, and originType and isSponsored pass through
     * unchanged. isSponsored and showPartnerLogo both default to false.
     */
    fun buildSection(
        sectionTitle: String?,
        contents: List<Content>,
        originType: String?,
        handler: (ItemEvents) -> Unit,
        section: BannerSection,
        isSponsored: Boolean = false,
        showPartnerLogo: Boolean = false
    ): HomeSection.Mea {
        val sectionTitle = sectionTitle.orEmpty()
        // mapIndexedNotNull passes each item's position in the original contents list, so
        // unsupported types are dropped without renumbering. For [Video2, unknown, Article], the
        // cards get order 0 and 2, and the click action receives those same indexes. A null from
        // the else branch skips the copy and is filtered out. Matched cards receive onClick,
        // onLongClick and onDisplay only here, after the mapper has built them.
        return HomeSection.Mea(
            name = sectionTitle,
            type = originType,
            isSponsored = isSponsored,
            contents = contents.mapIndexedNotNull { index, it ->
                when (it) {
                    is Video2 -> {
                        episodeItem(it, showPartnerLogo, index)
                    }
                    is PlaylistContentItem -> {
                        photoItem(it, showPartnerLogo, index)
                    }
                    is DisplayableCollection -> {
                        videoItem(it, showPartnerLogo, index)
                    }
                    is DisplayableEvent -> {
                        audioItem(it, showPartnerLogo, index)
                    }
                    is Article -> {
                        articleItem(it, showPartnerLogo, index)
                    }
                    is OfflineVideoItem -> {
                        liveItem(it, showPartnerLogo, index)
                    }
                    is Category -> {
                        categoryItem(it, showPartnerLogo, index)
                    }
                    is ChannelItem -> {
                        pageItem(it, showPartnerLogo, index)
                    }
                    else -> null
                }?.copy(
                    onClick = CardActions.click(handler, index, section, it).build(),
                    onLongClick = CardActions.longClick(handler, it).build(),
                    onDisplay = CardActions.display(it, section, handler).build(),
                )
            }.asImmutableList()
        )
    }
}
