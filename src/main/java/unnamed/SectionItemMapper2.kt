/*
 * Turns a BannerSection's tracked items into home-screen section models. These are a plain card
 * row, a grid capped at ROW_COUNT rows of the configured column count, or a grid that becomes a
 * loader when the item list is null. Every public method sends each item through toSectionItem.
 * That method picks a card builder from the item's runtime type, drops unknown types, then
 * attaches impression, click and visibility callbacks built from the handler and the item's index.
 * Strings and grid width come from the resource provider, and the personal-origin check at the
 * bottom decides whether cards may be deleted.
 */
package unnamed

import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.domain.article.Article
import fr.telrobex.yatta.domain.category.Category
import java.util.UUID

/**
 * Convert [BannerSection] to UI [HomeSection]
 */
internal class SectionItemMapper(
    private val progressBarTransformer: VideoProgressMapper,
    private val csaIconMapper: DeviceInfo,
    private val categoryTypeMapper: CategoryTypeMapper,
    private val resourcesProvider: ResourceProvider,
) {

    /**
     * Cards are built from the caller's contents list, not section.items; section is only passed
     * through for the tracking callbacks. Per-card deletion follows originType, while canDeleteAll
     * follows isUserPersonalContent, so the two are set independently.
     */
    fun toSection(
        sectionId: UUID,
        sectionTitle: String?,
        sectionType: SectionType,
        originType: String?,
        contents: List<TrackedItem>,
        section: BannerSection,
        handler: InteractionHandler,
        isUserPersonalContent: Boolean = false,
        mustAddSeeAllButton: Boolean = false,
        bottomItemLabel: String? = null,
        isSponsored: Boolean = false,
        shouldHideDownloadButton: Boolean = false,
    ): HomeSection.CardRegular {
        // True only when the lowercased origin matches one of the seek, bookmark, recommendation
        // or download tab values; a null origin gives false.
        val canDeleteContents = originType.isPersonalOrigin
        // mapIndexedNotNull passes the source index even when earlier items are dropped, so if
        // item 1 of 3 is unsupported the third card still reports position 2.
        val items: ImmutableList<CardState<out PosterItem>> =
            contents.mapIndexedNotNull { index, item ->
                item.toSectionItem(
                    canDeleteContents,
                    section,
                    handler,
                    index,
                    shouldHideDownloadButton,
                )
            }.toImmutableList()

        return HomeSection.CardRegular(
            id = sectionId.toString(),
            name = sectionTitle.orEmpty(),
            originType = originType,
            items = items,
            sectionType = sectionType.name,
            canDeleteAll = isUserPersonalContent,
            bottomItem = when (mustAddSeeAllButton) {
                // The button uses a fixed id of 0 and falls back to the shared see-all string when
                // no label is given.
                true -> {
                    BottomItem(
                        id = 0,
                        type = originType,
                        style = ButtonStyle.Text.TextButtonStyleBordered(seeAllText = bottomItemLabel ?: resourcesProvider.getString(SectionStrings.seeAllLabel)),
                    )
                }

                else -> null
            },
            isSponsored = isSponsored,
        )
    }

    fun toCarouselSection(
        section: BannerSection,
        isTheOnlySection: Boolean,
        forceSectionTitle: Boolean = false,
        handler: InteractionHandler,
    ): HomeSection.CardRegularGrid {
        val columnCount = resourcesProvider.getInteger(SectionIntegers.gridColumnCount)
        // With 3 columns and ROW_COUNT 2, up to 6 cards are shown before truncation applies.
        val limit = columnCount * ROW_COUNT
        var addButton = false
        var sectionTitle = section.title
        val originType = section.originType
        val contents = section.items
        // Truncation happens only when other sections exist; a lone section shows everything, and
        // a null list gives false. For example, 7 items with a limit of 6 on a multi-section page
        // keep the first 6 and add a see-all button.
        val shouldTruncateList = contents?.size?.let { it > limit && !isTheOnlySection }
            ?: false

        val items: ImmutableList<CardState<out PosterItem>>? = if (shouldTruncateList) {
            addButton = true
            contents
                ?.subList(0, limit)
                ?.mapIndexedNotNull { index, item -> item.toSectionItem(false, section, handler, index) }
                ?.toImmutableList()
        } else {
            val isCopleCard = isTheOnlySection
            // A lone section hides its title unless it is forced
            if (contents != null && isCopleCard && !forceSectionTitle) {
                sectionTitle = null
            }
            // Without truncation every item is mapped and no button is added.
            contents
                ?.mapIndexedNotNull { index, item -> item.toSectionItem(false, section, handler, index) }
                ?.toImmutableList()
        }

        // A null item list becomes an empty persistent list here, not a Loader as in
        // toSectionOrEmpty.
        return HomeSection.CardRegularGrid(
            id = section.id.toString(),
            columns = columnCount,
            name = sectionTitle,
            originType = originType,
            items = items ?: persistentListOf(),
            sectionType = section.sectionType.name,
            cardsSpacing = 0.dp,
            bottomItem = when {
                // Only a truncated list gets a button, and it takes the section's bottomItemId
                // instead of the fixed 0 used by toSection.
                addButton -> {
                    BottomItem(
                        id = section.bottomItemId,
                        type = originType,
                        style = ButtonStyle.Text.TextButtonStyleBordered(seeAllText = resourcesProvider.getString(SectionStrings.seeAllLabel)),
                    )
                }

                else -> null
            },
        )
    }

    /**
     * A null item list returns a Loader; an empty list still builds an empty grid. No truncation
     * or button is applied, and the title comes from the caller.
     */
    fun toSectionOrEmpty(
        section: BannerSection,
        sectionTitle: String?,
        handler: InteractionHandler,
    ): HomeSection<*> = if (section.items != null) {
        val columnCount = resourcesProvider.getInteger(SectionIntegers.gridColumnCount)
        HomeSection.CardRegularGrid(
            id = section.id.toString(),
            columns = columnCount,
            name = sectionTitle,
            originType = section.originType,
            items = section.items
                ?.mapIndexedNotNull { index, item -> item.toSectionItem(false, section, handler, index) }
                ?.toImmutableList() ?: persistentListOf(),
            sectionType = section.sectionType.name,
            cardsSpacing = 0.dp,
            bottomItem = null,
        )
    } else {
        HomeSection.Loader()
    }

    @Suppress("CyclomaticComplexMethod")
    private fun TrackedItem.toSectionItem(
        canDeleteContent: Boolean,
        bannerSection: BannerSection,
        handler: InteractionHandler,
        trackingPlaceInCarousel: Int,
        shouldHideDownloadButton: Boolean = false,
    ): CardState<out PosterItem>? {
        // The first matching type decides the card. Any other TrackedItem gives null and is then
        // dropped by the callers' mapIndexedNotNull.
        val result: CardState<out PosterItem>? = when (this) {
            is Video -> toVideoItem(canDeleteContent, handler, shouldHideDownloadButton)
            is PlaylistContentItem -> toPlaylistItem(canDeleteContent)
            is DisplayableEvent -> toEventItem(canDeleteContent)
            is DisplayableCollection -> toCollectionItem(canDeleteContent)
            is Article -> toArticleItem()
            is ChannelItem -> toChannelItem()
            is Category -> toCategoryItem()
            else -> null
        }
        // copy replaces the callbacks any builder set, so the onClick built in toVideoItem is
        // overwritten here by one built from the same handler and item. The impression callback
        // also gets the item's position in its list.
        return result
            ?.copy(
                onImpression = onImpression(handler, trackingPlaceInCarousel, bannerSection, this).build(),
                onClick = onClick(handler, this).build(),
                onVisible = onVisible(bannerSection, handler).build(),
            )
    }

    /**
     * The sponsored badge appears only when isSponsored is true; a missing image becomes an empty
     * URL.
     */
    private fun Article.toArticleItem() =
        CardState(
            id = id,
            content = PosterItem.Regular(
                model = CardItem(
                    topic = title,
                    subtitle = publicationDate,
                    label = if (isSponsored) BadgeModel.ReverseItem(resourcesProvider.getString(CardStrings.sponsoredLabel)) else null,
                    imageSourceUrl = image.orEmpty(),
                    imageAltText = categoryUrl.orEmpty(),
                    channelImageSourceUrl = brand?.id,
                ),
                style = CardStyle.ArticleStyle,
            ),
        )

    /**
     * The card carries no text of its own; its whole model comes from categoryTypeMapper, keyed by
     * categoryCode.
     */
    private fun Category.toCategoryItem() =
        CardState(
            id = id,
            content = PosterItem.BadgedCard.Category(
                model = categoryTypeMapper.map(categoryCode),
            ),
        )

    /**
     * Channel cards always use the live style, whatever state the item holds.
     */
    private fun ChannelItem.toChannelItem() =
        CardState(
            id = id,
            content = PosterItem.Regular(
                model = CardItem(
                    topic = title.orEmpty(),
                    label = labelStamp.toLabelOrNull(),
                    imageSourceUrl = image,
                    channelImageSourceUrl = channel?.id,
                    imageAltText = imageUrl.orEmpty(),
                ),
                style = CardStyle.LiveStyle,
            ),
        )

    /**
     * Deletability goes into the style; every grid method passes false, so only toSection can make
     * these cards deletable.
     */
    private fun DisplayableCollection.toCollectionItem(canDeleteContent: Boolean) =
        CardState(
            id = id,
            content = PosterItem.Regular(
                model = CardItem(
                    topic = kind,
                    imageSourceUrl = image.orEmpty(),
                ),
                style = CardStyle.CollectionStyle(canDeleteContent),
            ),
        )

    private fun DisplayableEvent.toEventItem(canDeleteContent: Boolean) =
        CardState(
            id = id,
            content = PosterItem.Regular(
                model = CardItem(
                    topic = kind,
                    imageSourceUrl = image.orEmpty(),
                    label = title.toLabelOrNull(),
                ),
                style = CardStyle.GroupStyle(canDeleteContent),
            ),
        )

    /**
     * The image URL prefers subtitle2, then summary, then an empty string.
     */
    private fun PlaylistContentItem.toPlaylistItem(canDeleteContent: Boolean) =
        CardState(
            id = id,
            content = PosterItem.Regular(
                model = CardItem(
                    topic = playlistTitle.orEmpty(),
                    label = url.toLabelOrNull(),
                    imageSourceUrl = subtitle2 ?: summary.orEmpty(),
                    channelImageSourceUrl = channel?.id,
                    imageAltText = videoUrl,
                ),
                style = CardStyle.GroupStyle(canDeleteContent),
            ),
        )

    /**
     * Live videos get the live style, a complete progress track and a fixed live badge. Others get
     * the video style with the delete flag, an incomplete track, and the label stamp as a badge
     * when it is not blank.
     */
    private fun Video.toVideoItem(canDeleteContent: Boolean, handler: InteractionHandler, shouldHideDownloadButton: Boolean): CardState<PosterItem.Regular> {
        val style: CardStyle
        val progressState: ProgressTrack
        val label: BadgeModel?

        if (isLive) {
            style = CardStyle.LiveStyle
            progressState = ProgressTrack.Complete
            label = BadgeModel.LiveItem
        } else {
            style = CardStyle.VideoStyle(canDeleteContent)
            progressState = ProgressTrack.Incomplete
            label = labelStamp.toLabelOrNull()
        }

        // The download button shows only when downloadable is exactly true and the caller did not
        // ask to hide it; a null downloadable counts as false.
        val cardItem = CardItem(
            topic = title.orEmpty(),
            title = subtitle.orEmpty(),
            label = label,
            channel = channel,
            subtitle = subtitleOf(),
            icon = csaIconMapper.toSymbolItem(csaIcon),
            imageSourceUrl = image.orEmpty(),
            channelImageSourceUrl = brand?.id,
            imageAltText = description.orEmpty(),
            showDownloadButton = (shouldHideDownloadButton.not() && downloadable == true),
            locked = isLocked,
        )
        return CardState(
            id = id,
            content = PosterItem.Regular(
                model = cardItem,
                style = style,
                progressStateModel = progressBarTransformer.toProgressModel(this, progressState),
            ),
            onClick = onClick(handler, this).build(),
        )
    }

    /**
     * Non-live videos combine channel name and formatted duration, with duration narrowed to Int
     * first; channelName "News" and duration 90 give "News | " followed by formatDuration(90).
     */
    private fun Video.subtitleOf() = if (isLive) {
        liveTitle
    } else {
        "$channelName | ${formatDuration(duration.toInt())}"
    }

    /**
     * Null, empty or whitespace-only strings give no badge; " " returns null while "New" becomes a
     * reverse badge.
     */
    private fun String?.toLabelOrNull(): BadgeModel? = this?.takeIf(String::isNotBlank)?.let { BadgeModel.ReverseItem(it) }

    companion object {
        /**
         * Number of rows toCarouselSection shows before it truncates and adds a see-all button.
         */
        private const val ROW_COUNT = 2
    }
}

/**
 * The list is rebuilt on each access; these tab values are the origins treated as personal
 * content.
 */
private val seekOriginTypes: List<String>
    get() =
        listOf(
            TabType.SEEK_VIDEO.value,
            TabType.BOOKMARKS.value,
            TabType.BOOKMARKS_VIDEO.value,
            TabType.BOOKMARKS_PROGRAM.value,
            TabType.RECOMMENDATIONS.value,
            TabType.DOWNLOADED_VIDEOS.value,
        )

/**
 * The origin is lowercased before matching, so only lowercase tab values can ever match.
 */
private val String?.isPersonalOrigin: Boolean
    get() = seekOriginTypes.contains(this?.lowercase())
