/*
 * Turns a section's domain contents into carousel and grid UI states for the design-system
 * components. Each of the three public entry points runs the contents through toCarouselItem. That
 * method picks a per-type card builder from the item's runtime class and then attaches click,
 * download and delete actions built from the caller's event handler. Content of any other class is
 * dropped by mapIndexedNotNull, and the index handed to each click action is its position in the
 * source list, not in the filtered result. The grid column count and the default "see all" label
 * come from ResourcesProvider.
 */
package fr.telrobex.yatta.presentation.presenter.mapper

import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabelType
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.card.regular.CardRegularType
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.BottomItem
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselItem
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardUi
import fr.telrobex.yatta.design.mobile.newdesign.components.progressbar.ProgressBarType
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagType
import fr.telrobex.yatta.domain.article.Article
import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.domain.category.mapper.CategoryTypeMapper
import fr.telrobex.yatta.domain.channel.Channel
import fr.telrobex.yatta.domain.collection.DisplayableCollection
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.event.DisplayableEvent
import fr.telrobex.yatta.domain.internal.utils.YattaDateUtils
import fr.telrobex.yatta.domain.mapper.CsaIconMapper
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionOriginType
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.common.ItemEvents
import fr.telrobex.yatta.presentation.utils.createDeleteAction
import fr.telrobex.yatta.presentation.utils.createDownloadAction
import fr.telrobex.yatta.presentation.utils.createItemClickAction
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import fr.telrobex.yatta.presentation.view.transformers.ProgressBarTransformer
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import java.util.UUID

/**
 * The class holds no state of its own besides the injected collaborators, so the same instance can
 * map any number of sections.
 */
class CardUiStateMapper(
    private val progressBarTransformer: ProgressBarTransformer,
    private val csaIconMapper: CsaIconMapper,
    private val categoryTypeMapper: CategoryTypeMapper,
    private val resourcesProvider: ResourcesProvider
) {

    /**
     * Missing image and offer become empty strings. The logo resource is null when the article has
     * no logos.
     */
    private fun toArticleItem(item: Article): CarouselItem<CardUiState.Regular> =
        CarouselItem(
            id = item.uuid,
            content = CardUiState.Regular(
                cardUi = CardUi(
                    contentTitle = item.title,
                    contentDiffusion = item.publicationDate,
                    imageUrl = item.image ?: "",
                    channel = item.offer ?: "",
                    diffusionResId = item.logos?.long,
                ),
                type = CardRegularType.Article
            ),
        )

    /**
     * The category card carries only the type that categoryTypeMapper resolves from the category
     * code, with no title or image.
     */
    private fun toCategoryItem(item: Category) =
        CarouselItem(
            id = item.uuid,
            content = CardUiState.Redirect.Category(categoryTypeMapper.map(item.categoryCode))
        )

    /**
     * Channels always use the Live card type and never get a delete button. The editorial tag
     * appears only when labelEdito holds non-blank text.
     */
    private fun toChannelItem(item: Channel): CarouselItem<CardUiState.Regular> =
        CarouselItem(
            id = item.uuid,
            content = CardUiState.Regular(
                cardUi = CardUi(
                    contentTitle = item.label ?: "",
                    editorial = item.labelEdito.toTagType(),
                    imageUrl = item.image,
                    channel = item.offer ?: "",
                    diffusionResId = item.logos?.long,
                ),
                type = CardRegularType.Live
            ),
        )

    /**
     * The delete-button flag travels inside the Collection card type rather than in CardUi.
     */
    private fun toCollectionItem(item: DisplayableCollection, isDeleteButtonVisible: Boolean) =
        CarouselItem(
            id = item.uuid,
            content = CardUiState.Regular(
                cardUi = CardUi(
                    contentTitle = item.label,
                    imageUrl = item.image ?: "",
                ),
                type = CardRegularType.Collection(isDeleteButtonVisible)
            ),
        )

    /**
     * Events share the Group card type with programs, so both render the same way apart from their
     * content.
     */
    private fun toEventItem(item: DisplayableEvent, isDeleteButtonVisible: Boolean) =
        CarouselItem(
            id = item.uuid,
            content = CardUiState.Regular(
                cardUi = CardUi(
                    contentTitle = item.label,
                    editorial = item.labelEdito.toTagType(),
                    imageUrl = item.image ?: "",
                ),
                type = CardRegularType.Group(isDeleteButtonVisible)
            ),
        )

    /**
     * The image falls back from the 19x6 background to the 16x9 image, then to an empty string
     * when both are null.
     */
    private fun toProgramItem(item: Program, isDeleteButtonVisible: Boolean) =
        CarouselItem(
            id = item.uuid,
            content = CardUiState.Regular(
                cardUi = CardUi(
                    contentTitle = item.label ?: "",
                    editorial = item.labelEdito.toTagType(),
                    imageUrl = item.imageXXLargeBackground19x6Url ?: item.imageXLarge16x9Url ?: "",
                    channel = item.offer,
                    diffusionResId = item.logos?.long,
                ),
                type = CardRegularType.Group(isDeleteButtonVisible)
            ),
        )

    /**
     * Live and non-live videos differ in card type, progress style and tag. The remaining CardUi
     * fields are filled the same way for both.
     */
    private fun toVideoItem(
        item: Video,
        isDeleteButtonVisible: Boolean,
        handler: (ItemEvents) -> Unit
    ): CarouselItem<CardUiState.Regular> {
        // Each of these three values is assigned exactly once in whichever branch runs, which lets
        // them stay val.
        val cardType: CardRegularType
        val progressBarType: ProgressBarType
        val labelStamp: TagType?
        if (item.isLive) {
            // Channel cards use this same Live card type.
            cardType = CardRegularType.Live
            progressBarType = ProgressBarType.Live
            labelStamp = TagType.Live
        } else {
            // Only in this branch does the delete-button flag reach the card type.
            cardType = CardRegularType.Video(isDeleteButtonVisible)
            progressBarType = ProgressBarType.Default
            labelStamp = item.labelStamp.toTagType()
        }
        return CarouselItem(
            id = item.uuid,
            content = CardUiState.Regular(
                cardUi =
                    CardUi(
                        id = item.idDiffusion ?: "",
                        contentTitle = item.subTitle ?: "",
                        contentSubTitle = item.title,
                        contentDiffusion = getBroadcastInfo(item),
                        editorial = labelStamp,
                        csa = csaIconMapper.map(item.csaCode),
                        imageUrl = item.imageLarge16x9 ?: "",
                        channel = item.offer ?: "",
                        diffusionResId = item.logos?.long,
                        isDownloadable = item.isDownloadable ?: false,
                        isDownloaded = item.isDownloaded,
                    ),
                type = cardType,
                cardContentProgress = progressBarTransformer.getContentProgress(item, progressBarType)
            ),
            downloadAction = createDownloadAction(handler, item).execute,
        )
    }

    /**
     * Null, empty and whitespace-only strings all give no tag. Any other text is wrapped
     * unchanged, without trimming, in a Reverse tag.
     */
    private fun String?.toTagType() =
        if (isNullOrBlank()) {
            null
        } else {
            TagType.Reverse(this)
        }

    /**
     * Returns null for Content subclasses that have no builder here, and callers drop those items.
     */
    private fun toCarouselItem(
        item: Content,
        isDeleteButtonVisible: Boolean,
        section: Section,
        handler: (ItemEvents) -> Unit,
        index: Int,
    ): CarouselItem<out CardUiState>? {
        // Per-type builders only fill content and id. Actions are added afterwards so that every
        // card type gets them the same way.
        val carouselItem =
            when (item) {
                is Video -> toVideoItem(
                    item,
                    isDeleteButtonVisible,
                    handler
                )
                is Program -> toProgramItem(item, isDeleteButtonVisible)
                is DisplayableEvent -> toEventItem(item, isDeleteButtonVisible)
                is DisplayableCollection -> toCollectionItem(item, isDeleteButtonVisible)
                is Article -> toArticleItem(item)
                is Channel -> toChannelItem(item)
                is Category -> toCategoryItem(item)
                else -> null
            }

        // The copy replaces the actions on the built item. The click action receives the original
        // list index, the section and the raw content item.
        return carouselItem?.copy(
            action = createItemClickAction(handler, index, section, item).execute,
            downloadAction = createDownloadAction(handler, item).execute,
            deleteAction = createDeleteAction(item, section, handler).execute,
        )
    }

    /**
     * Live videos show broadcastHoursText, which may be null. Other videos show "<broadcastDate> |
     * <formatted duration>", with the duration converted by toInt before formatting.
     */
    private fun getBroadcastInfo(video: Video): String? {
        return if (video.isLive) {
            video.broadcastHoursText
        } else {
            "${video.broadcastDate} | ${YattaDateUtils.formatDuration(video.duration.toInt())}"
        }
    }

    /**
     * Origins in this list mark user-specific sections, and only those get delete buttons in map.
     * The list is rebuilt on every call.
     */
    private fun getPersonalOriginTypes(): List<String> = listOf(
        SectionOriginType.SEEK_VIDEO.value,
        SectionOriginType.BOOKMARKS.value,
        SectionOriginType.BOOKMARKS_VIDEO.value,
        SectionOriginType.BOOKMARKS_PROGRAM.value,
        SectionOriginType.RECOMMENDATIONS.value,
        SectionOriginType.DOWNLOADED_VIDEOS.value,
    )

    /**
     * The origin is lowercased before lookup. A null origin becomes null, which the list never
     * contains, so the result is false.
     */
    private fun String?.isPersonalOrigin() =
        getPersonalOriginTypes().contains(this?.lowercase())

    /**
     * Builds a horizontal carousel row. Every content item is kept, with no truncation, and the
     * "see all" bottom item is added only on request.
     */
    fun map(
        sectionId: UUID,
        sectionTitle: String?,
        sectionType: SectionType,
        originType: String?,
        contents: List<Content>,
        section: Section,
        handler: (ItemEvents) -> Unit,
        isUserPersonalContent: Boolean = false,
        mustAddSeeAllButton: Boolean = false,
        bottomItemLabel: String? = null,
        isSponsored: Boolean = false
    ): CarouselUiState.CardRegular {
        // The delete-button visibility is decided once per section from its origin type and
        // applied to every card in it.
        val isDeleteButtonVisible = originType.isPersonalOrigin()

        // A null section title becomes an empty string. The section type is passed on as its enum
        // name.
        return CarouselUiState.CardRegular(
            id = sectionId.toString(),
            title = sectionTitle.orEmpty(),
            originType = originType,
            sectionType = sectionType.name,
            items = contents.mapIndexedNotNull { index, item ->
                toCarouselItem(
                    item,
                    isDeleteButtonVisible,
                    section,
                    handler,
                    index
                )
            }.toImmutableList(),
            isUserPersonalContent = isUserPersonalContent,
            bottomItem =
                if (mustAddSeeAllButton) {
                    // The bottom item id is fixed at 0, and it carries the origin type as its
                    // section type. A null bottomItemLabel falls back to the localized "see all"
                    // string.
                    BottomItem(
                        id = 0,
                        sectionType = originType,
                        content =
                            ButtonLabelType.Regular.Secondary(
                                text = bottomItemLabel ?: resourcesProvider.getString(R.string.see_all)
                            ),
                    )
                } else {
                    // Without mustAddSeeAllButton the carousel has no bottom item, even if
                    // bottomItemLabel is set.
                    null
                },
            isSponsored = isSponsored
        )
    }

    /**
     * Builds a grid limited to two rows when other sections share the screen. The delete button is
     * never shown in this grid.
     */
    fun mapGrid(
        section: Section,
        isTheOnlySection: Boolean,
        forceSectionTitle: Boolean = false,
        handler: (ItemEvents) -> Unit,
    ): CarouselUiState.CardRegularGrid {
        // The column count is a resource integer, so it can differ by screen configuration.
        val columns = resourcesProvider.getInteger(R.integer.grid_columns_count)
        // For example, with 3 columns maxItems is 6. Eight contents in a section that is not the
        // only one are cut to the first 6, and the "see all" button appears.
        val maxItems = columns * 2

        val contents = section.contents
        // Null contents never truncate. The only section on screen is never truncated either and
        // shows every item.
        val shouldTruncate = contents != null && contents.size > maxItems && !isTheOnlySection
        // The "see all" button is shown exactly when items were cut off.
        val showSeeAllButton = shouldTruncate

        // The title is only hidden when the section has contents
        val finalTitle =
            when {
                // With null contents the title is kept even for the only section.
                contents != null && isTheOnlySection && !forceSectionTitle -> null
                else -> section.title
            }

        return CarouselUiState.CardRegularGrid(
            id = section.uuid.toString(),
            title = finalTitle,
            gridColumnsCount = columns,
            originType = section.originType,
            sectionType = section.type.name,
            customHorizontalPadding = 0.dp,
            bottomItem =
                if (showSeeAllButton) {
                    // The "see all" button uses the section's headlineId as its id, unlike map,
                    // which uses 0.
                    BottomItem(
                        id = section.headlineId,
                        sectionType = section.originType,
                        content = ButtonLabelType.Regular.Secondary(
                            text = resourcesProvider.getString(R.string.see_all),
                        ),
                    )
                } else {
                    null
                },
            items =
                contents?.let { list ->
                    val itemsToConvert =
                        if (shouldTruncate) list.take(maxItems)
                        else list

                    // Indices come from the truncated list, which keeps the same order and
                    // starting positions as the source.
                    itemsToConvert.mapIndexedNotNull { index, content ->
                        toCarouselItem(
                            item = content,
                            isDeleteButtonVisible = false,
                            section = section,
                            handler = handler,
                            index = index,
                        )
                    }.toImmutableList()
                } ?: persistentListOf(),
        )
    }

    /**
     * Returns a full, untruncated grid for a tab, or a Loader state while the section's contents
     * are still null.
     */
    fun mapTabGridContent(
        section: Section,
        sectionTitle: String?,
        handler: (ItemEvents) -> Unit,
    ): CarouselUiState<*> {
        // Only null contents yields the loader. An empty list produces a grid with no items.
        val contents = section.contents
        return if (contents != null) {
            // The column count is read only when a grid is actually built.
            val columns = resourcesProvider.getInteger(R.integer.grid_columns_count)
            // Unlike mapGrid, the tab grid always uses the given sectionTitle and never has a
            // bottom item.
            CarouselUiState.CardRegularGrid(
                id = section.uuid.toString(),
                gridColumnsCount = columns,
                title = sectionTitle,
                originType = section.originType,
                sectionType = section.type.name,
                customHorizontalPadding = 0.dp,
                bottomItem = null,
                items =
                    contents.mapIndexedNotNull { index, content ->
                        toCarouselItem(
                            item = content,
                            isDeleteButtonVisible = false,
                            section = section,
                            handler = handler,
                            index = index,
                        )
                    }.toImmutableList(),
            )
        } else {
            // A Loader is returned instead of an empty grid so the screen can show the loading
            // state until contents arrive.
            CarouselUiState.Loader()
        }
    }
}
