/*
 * Turns a Section's contents into the horizontal-card carousel state shown on screen. The map
 * method serves ordinary section rows: it caps the row at four cards, adds a "see all" button when
 * cards were cut, and may hide the title. The mapTabContent method shows every card and yields a
 * loader while contents are still null. Both pass the kept contents through mapCarouselItems,
 * where each item's card visuals, metadata tags, card type and progress bar are chosen by its
 * Content subtype. Click, download and delete actions are wired back to the caller's handler. The
 * class holds no mutable state beyond its injected collaborators.
 */
package fr.telrobex.yatta.presentation.presenter.mapper

import fr.telrobex.common.domain.Item
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabelType
import fr.telrobex.yatta.design.mobile.newdesign.components.card.CardContentProgress
import fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal.CardHorizontalType
import fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal.CardHorizontalUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.BottomItem
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselItem
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardHorizontalUi
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardUi
import fr.telrobex.yatta.design.mobile.newdesign.components.model.MetadataUi
import fr.telrobex.yatta.design.mobile.newdesign.components.progressbar.ProgressBarSize
import fr.telrobex.yatta.design.mobile.newdesign.components.progressbar.ProgressBarType
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagType
import fr.telrobex.yatta.domain.article.Article
import fr.telrobex.yatta.domain.channel.Channel
import fr.telrobex.yatta.domain.collection.DisplayableCollection
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.event.DisplayableEvent
import fr.telrobex.yatta.domain.internal.utils.YattaDateUtils
import fr.telrobex.yatta.domain.mapper.CsaIconMapper
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.presentation.common.ItemEvents
import fr.telrobex.yatta.presentation.common.mapper.LabelEditoMapper
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import fr.telrobex.yatta.presentation.utils.createDeleteAction
import fr.telrobex.yatta.presentation.utils.createDownloadAction
import fr.telrobex.yatta.presentation.utils.createItemClickAction
import fr.telrobex.yatta.presentation.view.transformers.ProgressBarTransformer
import java.util.concurrent.TimeUnit
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class CardHorizontalUiStateMapper(
    private val labelEditoMapper: LabelEditoMapper,
    private val csaIconMapper: CsaIconMapper,
    private val resourcesProvider: ResourcesProvider,
    private val progressBarTransformer: ProgressBarTransformer,
) {
    companion object {
        /**
         * The same threshold drives both truncateContent and hasMoreContent in map, so the cut and
         * the "see all" button always appear together.
         */
        private const val MAX_VISIBLE_ITEMS = 4
    }

    fun map(
        section: Section,
        isTheOnlySection: Boolean,
        forceSectionTitle: Boolean = false,
        handler: (ItemEvents) -> Unit,
    ): CarouselUiState.CardHorizontal {
        // Null contents become an empty list, so map still returns a carousel, with no items and
        // no bottom button, rather than a loader as mapTabContent does.
        val allContents = section.contents.orEmpty()
        // Example: six contents in a section that is not the only one keep the first four, set
        // hasMoreContent to true and get a "see all" button. The same six in the only section are
        // all kept and get no button.
        val visibleContents = allContents.truncateContent(isTheOnlySection)
        val hasMoreContent = allContents.size > MAX_VISIBLE_ITEMS && !isTheOnlySection
        // hasMoreContent is always false when isTheOnlySection is true, so the title is dropped
        // exactly when the section stands alone and forceSectionTitle is false.
        val displayTitle = if (isTheOnlySection && !hasMoreContent && !forceSectionTitle) null else section.title

        return CarouselUiState.CardHorizontal(
            id = section.uuid.toString(),
            title = displayTitle,
            items = visibleContents.mapCarouselItems(handler, section),
            bottomItem =
                if (hasMoreContent) {
                    // headlineId and originType identify the full listing that the "see all"
                    // button leads to; the label text comes from string resources.
                    BottomItem(
                        id = section.headlineId,
                        sectionType = section.originType,
                        content =
                            ButtonLabelType.Regular.Secondary(resourcesProvider.getString(R.string.see_all)),
                    )
                } else {
                    null
                },
            isSponsored = section.isSponsored,
        )
    }

    /**
     * Builds a carousel for tab content: nothing is cut off, there is no bottom button, and the
     * title is whatever the caller passes. Null contents give a Loader, while an empty list gives
     * an empty carousel, so the two cases stay distinct.
     */
    fun mapTabContent(
        section: Section,
        sectionTitle: String?,
        handler: (ItemEvents) -> Unit,
    ): CarouselUiState<*> =
        section.contents
            ?.let { contents ->
                CarouselUiState.CardHorizontal(
                    id = section.uuid.toString(),
                    title = sectionTitle,
                    items = contents.mapCarouselItems(handler, section),
                    bottomItem = null,
                    isSponsored = section.isSponsored,
                )
            }
            ?: CarouselUiState.Loader()

    // --- Conversion ---

    private fun List<Content>.truncateContent(isTheOnlySection: Boolean): List<Content> =
        if (size > MAX_VISIBLE_ITEMS && !isTheOnlySection) {
            // subList returns a view of the original list, not a copy; mapCarouselItems then
            // copies the kept items into a new immutable list.
            subList(0, MAX_VISIBLE_ITEMS)
        } else {
            this
        }

    /**
     * The index passed to createItemClickAction is the card's position within the kept list, which
     * matches the section's own order because truncation only drops items from the end. Each item
     * is keyed by the content's uuid.
     */
    private fun List<Content>.mapCarouselItems(
        handler: (ItemEvents) -> Unit,
        section: Section,
    ): ImmutableList<CarouselItem<CardHorizontalUiState>> =
        mapIndexed { index, content ->
            CarouselItem(
                id = content.uuid,
                content = CardHorizontalUiState(
                            cardUi = mapContentCard(content),
                            cardHorizontalUi = mapContentMetadata(content),
                            cardHorizontalType = getCardType(content),
                            cardContentProgress = buildProgress(content),
                ),
                action = createItemClickAction(handler, index, section, content).execute,
                downloadAction = createDownloadAction(handler, content).execute,
                deleteAction = createDeleteAction(content, section, handler).execute,
            )
        }.toImmutableList()

    /**
     * Picks the card's text, image and badges by Content subtype. Any subtype not listed falls to
     * an empty default CardUi rather than failing.
     */
    private fun mapContentCard(content: Content): CardUi =
        when (content) {
            is Video -> {
                // The image takes the largest 16:9 variant present, from XXLarge down to Large, so
                // it is null only if all three are missing. A null isDownloadable counts as not
                // downloadable.
                CardUi(
                    id = content.idDiffusion.orEmpty(),
                    contentTitle = content.subTitle.orEmpty(),
                    contentSubTitle = content.title.orEmpty(),
                    contentDiffusion = content.broadcastHoursText.orEmpty(),
                    editorial = labelEditoMapper.map(content.isLive, content.labelStamp),
                    csa = csaIconMapper.map(content.csaCode),
                    imageUrl = content.imageXXLarge16x9 ?: content.imageXLarge16x9 ?: content.imageLarge16x9,
                    diffusionResId = content.logos?.short,
                    isDownloadable = content.isDownloadable ?: false,
                )
            }

            is Program -> {
                // Programs prefer the wide background image and fall back to the 16:9 variants.
                // They never show as live, since isLive is passed as false.
                CardUi(
                    contentTitle = content.label.orEmpty(),
                    contentSubTitle = content.synopsis.orEmpty(),
                    editorial = labelEditoMapper.map(isLive = false, labelStamp = content.labelEdito),
                    imageUrl = content.imageXLargeBackground19x6Url ?: content.imageXLarge16x9Url ?: content.imageLarge16x9Url,
                    diffusionResId = content.logos?.short,
                )
            }

            is DisplayableCollection -> {
                CardUi(
                    contentTitle = content.label,
                    imageUrl = content.image,
                )
            }

            is DisplayableEvent -> {
                CardUi(
                    contentTitle = content.label,
                    editorial = labelEditoMapper.map(false, content.labelEdito),
                    imageUrl = content.image,
                )
            }

            is Article -> {
                CardUi(
                    contentTitle = content.label,
                    imageUrl = content.image,
                )
            }

            is Channel -> {
                // Channels depend on the kind of video they carry, so they are handled separately.
                mapChannelCard(content)
            }

            else -> CardUi()
        }

    /**
     * Integral and Unitaire videos give the same card: the video's title and CSA rating with the
     * channel's image and logo. Any other video, including none, falls back to the channel's own
     * label.
     */
    private fun mapChannelCard(content: Channel) =
        when (val video = content.video) {
            is Item.Integral -> {
                CardUi(
                    contentTitle = video.title,
                    imageUrl = content.image,
                    csa = csaIconMapper.map(video.csaCode),
                    diffusionResId = content.logos?.short,
                )
            }
            is Item.Unitaire -> {
                CardUi(
                    contentTitle = video.title,
                    imageUrl = content.image,
                    csa = csaIconMapper.map(video.csaCode),
                    diffusionResId = content.logos?.short,
                )
            }
            else -> {
                val csaCode = (video as? Item.Unitaire)?.csaCode ?: (video as? Item.Integral)?.csaCode
                CardUi(
                    contentTitle = content.label.orEmpty(),
                    imageUrl = content.image,
                    csa = csaIconMapper.map(csaCode),
                    diffusionResId = content.logos?.short,
                )
            }
        }

    /**
     * Builds the tag, date, duration and accessibility line below each card, again chosen by
     * subtype. Unlisted subtypes get an empty CardHorizontalUi.
     */
    private fun mapContentMetadata(content: Content): CardHorizontalUi =
        when (content) {
            is Video -> {
                // A live video shows no date and puts its broadcast hours in the duration slot.
                // Otherwise the duration is formatted from content.duration, narrowed to Int.
                val isLive = content.isLive
                CardHorizontalUi(
                    MetadataUi(
                        bottomTagType = getTopTagType(content),
                        diffusionDate = content.broadcastDate.takeUnless { isLive },
                        diffusionDuration = if (isLive) content.broadcastHoursText else YattaDateUtils.formatDuration(content.duration.toInt()),
                        accessibilityItems =
                            buildList {
                                // Accessibility badges keep a fixed order, subtitles before audio
                                // description, and the list stays empty when neither applies.
                                if (content.hasSubtitles) {
                                    add(CardHorizontalType.Legal.Subtitled)
                                }
                                if (content.hasAudioDescription) {
                                    add(CardHorizontalType.Legal.AudioDescription)
                                }
                            },
                    ),
                )
            }

            is Program -> {
                CardHorizontalUi(
                    MetadataUi(
                        bottomTagType =
                            if (content.isSponsored) {
                                // A sponsored program shows the sponsored tag in place of its
                                // editorial label. A null or blank label gives no tag at all.
                                TagType.Reverse(resourcesProvider.getString(R.string.sponsored))
                            } else {
                                content.labelEdito?.takeIf { it.isNotBlank() }?.let(TagType::Reverse)
                            },
                    ),
                )
            }

            is DisplayableEvent -> {
                // Events show only their editorial tag, with a blank label treated as absent.
                CardHorizontalUi(
                    MetadataUi(
                        bottomTagType = content.labelEdito?.takeIf { it.isNotBlank() }?.let(TagType::Reverse),
                    ),
                )
            }

            is Article -> {
                // Articles show their editorial tag together with their publication date.
                CardHorizontalUi(
                    MetadataUi(
                        bottomTagType = content.labelEdito?.takeIf { it.isNotBlank() }?.let(TagType::Reverse),
                        diffusionDate = content.publicationDate,
                    ),
                )
            }

            is Channel -> {
                mapChannelMetadata(content)
            }

            else -> CardHorizontalUi()
        }

    private fun mapChannelMetadata(content: Channel) =
        when (val video = content.video) {
            is Item.Integral -> {
                // The Live tag outranks the editorial label. Duration is in milliseconds and is
                // truncated to whole minutes: 5,400,000 ms gives 90, and 119,999 ms gives 1. A
                // null duration gives 0.
                CardHorizontalUi(
                    MetadataUi(
                        bottomTagType = if (content.video?.isLive == true) TagType.Live else content.labelEdito?.takeIf { it.isNotBlank() }?.let(TagType::Reverse),
                        diffusionDuration = YattaDateUtils.formatDuration(TimeUnit.MILLISECONDS.toMinutes(video.duration?.time ?: 0).toInt()),
                        accessibilityItems =
                            buildList {
                                if (video.hasSubtitles) {
                                    add(CardHorizontalType.Legal.Subtitled)
                                }
                                if (video.hasAudioDescription) {
                                    add(CardHorizontalType.Legal.AudioDescription)
                                }
                            },
                    ),
                )
            }
            is Item.Unitaire -> {
                CardHorizontalUi(
                    MetadataUi(
                        bottomTagType = if (content.video?.isLive == true) TagType.Live else content.labelEdito?.takeIf { it.isNotBlank() }?.let(TagType::Reverse),
                        diffusionDuration = YattaDateUtils.formatDuration(TimeUnit.MILLISECONDS.toMinutes(video.duration?.time ?: 0).toInt()),
                        accessibilityItems =
                            buildList {
                                if (video.hasSubtitles) {
                                    add(CardHorizontalType.Legal.Subtitled)
                                }
                                if (video.hasAudioDescription) {
                                    add(CardHorizontalType.Legal.AudioDescription)
                                }
                            },
                    ),
                )
            }
            else -> {
                // With no Integral or Unitaire video there is no duration and there are no badges,
                // only the channel's editorial tag.
                CardHorizontalUi(
                    MetadataUi(bottomTagType = content.labelEdito?.takeIf { it.isNotBlank() }?.let(TagType::Reverse)),
                )
            }
        }

    /**
     * The first match wins: live, then sponsored, then a non-blank editorial label. For example, a
     * sponsored live video shows only Live, and a video with none of these gets null.
     */
    private fun getTopTagType(video: Video): TagType? =
        when {
            video.isLive -> TagType.Live
            video.isSponsored ->
                TagType.Reverse(
                    resourcesProvider.getString(R.string.sponsored),
                )
            else ->
                video.labelEdito
                    ?.takeIf { it.isNotBlank() }
                    ?.let(TagType::Reverse)
        }

    /**
     * Only videos and articles have dedicated card types. Programs, channels, collections, events
     * and any other content all use Group.
     */
    private fun getCardType(content: Content): CardHorizontalType =
        when (content) {
            is Video ->
                if (content.isLive) {
                    CardHorizontalType.Live
                } else {
                    CardHorizontalType.Video
                }

            is Article -> CardHorizontalType.Article

            else -> CardHorizontalType.Group
        }

    /**
     * Only videos get a progress bar, styled as Live or Default and always in the small size. All
     * other content gets null.
     */
    private fun buildProgress(content: Content): CardContentProgress? =
        if (content is Video) {
            progressBarTransformer.getContentProgress(
                content,
                progressBarType = if (content.isLive) ProgressBarType.Live else ProgressBarType.Default,
                progressBarSize = ProgressBarSize.Small,
            )
        } else {
            null
        }
}
