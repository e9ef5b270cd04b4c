/*
 * Turns a Section of Content items into a PageSection for a carousel. toSectionModel and
 * toTitledSectionModel are the two entry points, and both hand the items to buildItems. For each
 * item, buildItems combines a CardItem from buildContentDetails, a HorizontalCardUi from
 * toCardModel, a badge and an optional progress bar, then adds click, long-click and impression
 * modifiers wired to the caller's handler. Each builder dispatches on the content's runtime type.
 * ChannelSection goes to its own pair of helpers, and unmatched types fall back to empty defaults.
 */
package unnamed

import fr.telrobex.yatta.domain.article.Article
import java.util.concurrent.TimeUnit

/**
 * The helpers are used only while mapping. labelEditoMapper and csaIconMapper fill CardItem
 * fields, resourcesProvider supplies the premium, sponsored and see-more strings, and
 * progressBarTransformer builds progress bars for Videos.
 */
class SectionModelMapper(
    private val labelEditoMapper: LabelFactory,
    private val csaIconMapper: CsaIconMapper,
    private val resourcesProvider: ResourcesProvider,
    private val progressBarTransformer: ProgressBarTransformer
) {

    /**
     * Builds the card for a ChannelSection from its optional video. The Integral and Unitaire
     * branches build the same shape and differ only in which flag adds the Subtitles tag.
     */
    private fun mapSectionContent(content: ChannelSection): HorizontalCardUi {
        return when (val video = content.video) {
            is RawItem.Integral -> {
                // The top label is LabelStyles for a live video, otherwise the section url as text
                // when it is not blank, otherwise null. Duration is converted to whole minutes by
                // truncation: 150000 ms gives 2, and a missing duration gives 0.
                HorizontalCardUi(
                    cardInfo = CardInfo(
                        topLabel = video.isLive.takeIf { it }?.let { LabelContent.LabelStyles }
                            ?: content.url?.takeIf { it.isNotBlank() }?.let { LabelContent.LabelText(it) },
                        duration = DateUtils.formatDuration(
                            TimeUnit.MILLISECONDS.toMinutes(video.duration?.time ?: 0).toInt()
                        ),
                        tagLabel = buildList {
                            if (video.hasSubtitles) add(CardHorizontalType.Tag.Subtitles)
                            if (video.hasAudioDescription) add(CardHorizontalType.Tag.AudioDescription)
                        }
                    )
                )
            }

            is RawItem.Unitaire -> {
                HorizontalCardUi(
                    cardInfo = CardInfo(
                        topLabel = video.isLive.takeIf { it }?.let { LabelContent.LabelStyles }
                            ?: content.url?.takeIf { it.isNotBlank() }?.let { LabelContent.LabelText(it) },
                        duration = DateUtils.formatDuration(
                            TimeUnit.MILLISECONDS.toMinutes(video.duration?.time ?: 0).toInt()
                        ),
                        tagLabel = buildList {
                            if (video.hasMultipleLanguages) add(CardHorizontalType.Tag.Subtitles)
                            if (video.hasAudioDescription) add(CardHorizontalType.Tag.AudioDescription)
                        }
                    )
                )
            }

            // Without a video only the url label is set, so duration and tags keep the CardInfo
            // defaults.
            null -> {
                HorizontalCardUi(
                    cardInfo = CardInfo(
                        topLabel = content.url?.takeIf { it.isNotBlank() }
                            ?.let { LabelContent.LabelText(it) }
                    )
                )
            }
        }
    }

    /**
     * Builds the text part of a ChannelSection card. With a video, the title and csa code come
     * from the video; without one, the title falls back to the section's own title or an empty
     * string.
     */
    private fun mapPageMetadata(content: ChannelSection): CardItem {
        return when (val video = content.video) {
            is RawItem.Integral -> {
                CardItem(
                    title = video.title,
                    imageUrl = content.subtitle,
                    csa = csaIconMapper.map(video.csaCode),
                    categoryBrandId = content.brand?.id
                )
            }

            is RawItem.Unitaire -> {
                CardItem(
                    title = video.title,
                    imageUrl = content.subtitle,
                    csa = csaIconMapper.map(video.csaCode),
                    categoryBrandId = content.brand?.id
                )
            }

            null -> {
                CardItem(
                    title = content.title.orEmpty(),
                    imageUrl = content.subtitle,
                    csa = csaIconMapper.map(
                        (content.video as? RawItem.Unitaire)?.csaCode
                            ?: (content.video as? RawItem.Integral)?.csaCode
                    ),
                    categoryBrandId = content.brand?.id
                )
            }
        }

    }

    /**
     * Builds the visual card by runtime type. ChannelSection goes to mapSectionContent, and any
     * other unmatched type gets an empty HorizontalCardUi.
     */
    private fun toCardModel(content: Content): HorizontalCardUi {
        return when (content) {
            is Video -> {
                // The top label is the first that applies: live gives LabelStyles, then premium
                // gives the premium string, then a non-blank label as text, else none. A live
                // video has no publication date and shows liveLabel in place of a formatted
                // duration.
                HorizontalCardUi(
                    cardInfo = CardInfo(
                        topLabel = content.isLive.takeIf { it }?.let { LabelContent.LabelStyles }
                            ?: content.isPremium
                                .takeIf { it }
                                ?.let {
                                    LabelContent.LabelText(
                                        resourcesProvider.getString(AppResources.premiumLabel)
                                    )
                                }
                            ?: content.label?.takeIf { it.isNotBlank() }
                                ?.let { LabelContent.LabelText(it) },
                        publicationDate = content.takeIf { !it.isLive }?.subtitle,
                        duration = if (content.isLive) {
                            content.liveLabel
                        } else {
                            DateUtils.formatDuration(content.duration.toInt())
                        },
                        tagLabel = buildList {
                            if (content.hasSubtitles) add(CardHorizontalType.Tag.Subtitles)
                            if (content.hasAudioDescription) add(CardHorizontalType.Tag.AudioDescription)
                        }
                    )
                )
            }

            is PlaylistContentItem -> {
                HorizontalCardUi(
                    cardInfo = CardInfo(
                        topLabel = if (content.isPremium) {
                            LabelContent.LabelText(resourcesProvider.getString(AppResources.premiumLabel))
                        } else {
                            content.url?.takeIf { it.isNotBlank() }
                                ?.let { LabelContent.LabelText(it) }
                        },
                    )
                )
            }

            is DisplayableEvent -> {
                HorizontalCardUi(
                    cardInfo = CardInfo(
                        topLabel = content.labelText?.takeIf { it.isNotBlank() }
                            ?.let { LabelContent.LabelText(it) }
                    )
                )
            }

            is Article -> {
                // Articles carry their publication date, and a sponsored label only when
                // isSponsored is true.
                HorizontalCardUi(
                    cardInfo = CardInfo(
                        publicationDate = content.publicationDate,
                        topLabel = if (content.takeIf { it.isSponsored } != null) {
                            LabelContent.LabelText(resourcesProvider.getString(ResourceIds.sponsoredLabel))
                        } else null
                    )
                )
            }

            is ChannelSection -> mapSectionContent(content)
            else -> HorizontalCardUi()
        }
    }

    /**
     * Videos split on isLive, every Article gets the Article badge and all other types get
     * Default.
     */
    private fun resolveBadgeType(content: Content): CardHorizontalType {
        return when (content) {
            is Video -> content.takeIf { video -> video.isLive }
                ?.let { CardHorizontalType.Watched } ?: CardHorizontalType.Unwatched

            is Article -> CardHorizontalType.Article
            else -> CardHorizontalType.Default
        }
    }

    /**
     * Builds the card's text and image data by runtime type. ChannelSection goes to
     * mapPageMetadata, and unknown types get an empty CardItem. For a Video, the image falls back
     * from imageUrl to fallbackImage() and then to defaultImage(). isSponsored is true only when
     * the flag is exactly true, so null counts as false.
     */
    private fun buildContentDetails(content: Content): CardItem {
        return when (content) {
            is Video -> CardItem(
                title = content.title.orEmpty(),
                date = content.dateText.orEmpty(),
                categoryTitle = content.description.orEmpty(),
                dateLabelLive = content.liveLabel.orEmpty(),
                label = labelEditoMapper.createLabel(content.isLive, content.labelText),
                isSponsored = content.isSponsored == true,
                csa = csaIconMapper.map(content.csaCode),
                categoryBrandId = content.brand?.id,
                imageUrl = content.imageUrl ?: content.fallbackImage() ?: content.defaultImage()
            )

            is PlaylistContentItem -> CardItem(
                title = content.playlistTitle.orEmpty(),
                date = content.date.orEmpty(),
                label = labelEditoMapper.createLabel(false, content.url),
                categoryBrandId = content.brand?.id,
                imageUrl = content.title ?: content.summary ?: content.airDate
            )

            is DisplayableCollection -> CardItem(
                title = content.kind,
                imageUrl = content.image
            )

            is DisplayableEvent -> CardItem(
                title = content.title,
                label = labelEditoMapper.createLabel(false, content.labelText),
                imageUrl = content.image
            )

            is Article -> CardItem(
                title = content.title,
                imageUrl = content.image
            )

            is ChannelSection ->
                mapPageMetadata(content)

            else -> CardItem()
        }
    }

    /**
     * Maps each content to one CarouselItem in list order and keeps its uuid. The index given to
     * the click factory is the position in the list passed in, which after truncation is the
     * displayed list.
     */
    private fun buildItems(
        contents: List<Content>,
        handler: (ItemEvents) -> Unit,
        section: Section
    ): iu5<CarouselItem<ContentItem>> {
        return contents.mapIndexed { index, content ->
            CarouselItem(
                uuid = content.uuid,
                data = ContentItem(
                    content = buildContentDetails(content),
                    card = toCardModel(content),
                    badge = resolveBadgeType(content),
                    progressBarModel = buildProgressBar(content)
                ),
                onClickModifier = ItemEventsFactory
                    .click(handler, index, section, content)
                    .build(),
                onLongClickModifier = ItemEventsFactory
                    .longClick(handler, content)
                    .build(),
                onImpressionsModifier = ItemEventsFactory
                    .impression(content, section, handler)
                    .build()
            )
        }.f()
    }

    /**
     * Only Videos get a progress model: a live one uses the Complete track, any other the Partial
     * track, both at Small size.
     */
    private fun buildProgressBar(content: Content): CardProgress? {
        return when (content) {
            is Video -> {
                progressBarTransformer.toProgressModel(
                    content = content,
                    track = if (content.isLive) ProgressTrack.Complete else ProgressTrack.Partial,
                    size = IndicatorSize.Small
                )
            }

            else -> null
        }
    }

    /**
     * Take 6 items with isTheOnlySection false: shouldTruncate is true, so 4 items show, the title
     * is kept and a see-more footer is added. With the same 6 items as the only section nothing is
     * cut, there is no footer, and the title is null unless forceSectionTitle is set.
     */
    fun toSectionModel(
        section: Section,
        isTheOnlySection: Boolean,
        forceSectionTitle: Boolean = false,
        handler: (ItemEvents) -> Unit
    ): PageSection.ActionSection {
        // Null items count as an empty list, which yields an action section with no items.
        val contents = section.items.orEmpty()
        // Only sections sharing the page get cut down and receive a footer button.
        val shouldTruncate = contents.size > MAX_DEFAULT_ITEMS && !isTheOnlySection

        val displayedItems = if (shouldTruncate) {
            // subList is a view of contents rather than a copy, and buildItems reads it right
            // away.
            contents.subList(0, MAX_DEFAULT_ITEMS)
        } else {
            contents
        }

        // The title is dropped only for the only section on the page, and forceSectionTitle
        // overrides even that.
        val title = when {
            !isTheOnlySection || shouldTruncate || forceSectionTitle -> section.title
            else -> null
        }

        // The footer carries the section's id and type together with a bordered see-more text
        // button.
        val footer = if (shouldTruncate) {
            BottomItem(
                sectionId = section.id,
                sectionType = section.sectionType,
                button = ButtonStyle.TextButtonStyle.TextButtonStyleBordered(
                    text = resourcesProvider.getString(AppResources.sectionSeeMore)
                )
            )
        } else {
            null
        }

        return PageSection.ActionSection(
            type = section.type.toString(),
            title = title,
            items = buildItems(displayedItems, handler, section),
            footer = footer,
            isSponsored = section.isSponsored
        )
    }

    /**
     * Unlike toSectionModel, this never truncates and never adds a footer, and the title is the
     * one passed in. Null items give an empty HeroSection, while an empty list still gives an
     * ActionSection with no items.
     */
    fun toTitledSectionModel(
        section: Section,
        sectionTitle: String?,
        handler: (ItemEvents) -> Unit
    ): PageSection<*> {
        return section.items?.let { contents ->
            PageSection.ActionSection(
                type = section.type.toString(),
                title = sectionTitle,
                items = buildItems(contents, handler, section),
                footer = null,
                isSponsored = section.isSponsored
            )
        } ?: PageSection.HeroSection()
    }

    companion object {
        /**
         * The number of items kept when a section shares the page and has more items than this.
         */
        private const val MAX_DEFAULT_ITEMS = 4
    }
}
