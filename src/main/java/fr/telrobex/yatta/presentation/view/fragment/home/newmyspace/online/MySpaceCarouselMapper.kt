/*
 * Turns domain sections for a personal space screen into carousel UI states for the design system.
 * mapCarousels routes each section by its lowercased origin type: interest sections become tab
 * carousels, a fixed set of content sections become card carousels or empty placeholders, and any
 * other section is dropped. Card carousels go through mapRegularCard, which caps long lists and
 * asks CardUiStateMapper for a see-all button, while createEmptySection picks the placeholder icon
 * and text. Click and delete actions for each item are built from the caller's event handler, so
 * items report events with their index and their owning section.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.newmyspace.online

import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabelType
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.BottomItem
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselItem
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.EmptySectionContent
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.Tab
import fr.telrobex.yatta.design.mobile.newdesign.components.tab.TabType
import fr.telrobex.yatta.domain.category.mapper.CategoryTypeMapper
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionOriginType
import fr.telrobex.yatta.domain.subcategory.DisplayableSubcategory
import fr.telrobex.yatta.presentation.common.ItemEventHandler
import fr.telrobex.yatta.presentation.common.ItemEvents
import fr.telrobex.yatta.presentation.presenter.mapper.CardUiStateMapper
import fr.telrobex.yatta.presentation.utils.createDeleteAction
import fr.telrobex.yatta.presentation.utils.createItemClickAction
import fr.telrobex.yatta.presentation.utils.ResourcesProvider

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList

import org.koin.core.component.KoinComponent

/**
 * Cap on cards per carousel. A section holding at least this many items is cut to this size and
 * gets a see-all button, except recommendations.
 */
private const val CAROUSEL_ITEM_LIMIT = 20

/**
 * Holds no state beyond its three injected collaborators, so one instance can map any number of
 * sections.
 */
class MySpaceCarouselMapper(
    private val cardRegularMapper: CardUiStateMapper,
    private val categoryTypeMapper: CategoryTypeMapper,
    private val resourcesProvider: ResourcesProvider,
) : KoinComponent {
    /**
     * Output keeps the input order of the sections that survive. A section yields nothing when its
     * origin type is null or unknown, or when it is an empty recommendations section, because
     * those cases produce null and mapNotNull skips them.
     */
    fun mapCarousels(
        sections: List<Section>,
        itemEventHandler: ItemEventHandler,
    ): ImmutableList<CarouselUiState<*>> =
        sections.mapNotNull { section ->
            when (section.originType?.lowercase()) {
                // Null or empty contents fall through to InterestsEmptySection, so an interest
                // section is never dropped. Every content item is cast to DisplayableSubcategory,
                // so a section holding any other type throws here. The string "INTERESTS" is
                // passed positionally as the third argument.
                SectionOriginType.INTERESTS.value ->
                    section.contents
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { contents ->
                            CarouselUiState.Interests(
                                title = section.title,
                                items =
                                    contents
                                        .mapIndexed { index, content ->
                                            val subcategory = content as DisplayableSubcategory
                                            // Each tab uses the subcategory uuid as its id and the
                                            // subcategory label as its text. Its click action
                                            // carries the item's position in contents, so the
                                            // reported index matches the order the user sees.
                                            CarouselItem(
                                                id = subcategory.uuid,
                                                content = Tab(TabType.Text(text = subcategory.label), subcategory.subCategoryPath),
                                                action = createItemClickAction(itemEventHandler::handleEvent, index, section, content).execute,
                                                deleteAction = createDeleteAction(content, section, itemEventHandler::handleEvent).execute,
                                            )
                                        }.toPersistentList(),
                                "INTERESTS",
                                bottomItem =
                                    BottomItem(
                                        id = section.headlineId,
                                        content = ButtonLabelType.Regular.Secondary(resourcesProvider.getString(R.string.edit_my_interests)),
                                    ),
                            )
                        } ?: CarouselUiState.InterestsEmptySection(title = section.title)
                // These origin types share one path: empty contents give a placeholder, otherwise
                // a card carousel.
                SectionOriginType.SEEK_VIDEO.value,
                SectionOriginType.BOOKMARKS.value,
                SectionOriginType.BOOKMARKS_VIDEO.value,
                SectionOriginType.BOOKMARKS_PROGRAM.value,
                SectionOriginType.DOWNLOADED_VIDEOS.value,
                SectionOriginType.RECOMMENDATIONS.value,
                -> {
                    // True for both a null list and an empty list.
                    val isEmptySection = section.contents.isNullOrEmpty()
                    when {
                        // createEmptySection has no entry for recommendations, so an empty
                        // recommendations section maps to null and is left out of the result.
                        isEmptySection ->
                            createEmptySection(section.originType?.lowercase())?.let { emptySectionContent ->
                                CarouselUiState.EmptySection(
                                    title = section.title,
                                    content = emptySectionContent,
                                )
                            }
                        section.contents != null -> mapRegularCard(section, itemEventHandler)
                        else -> null
                    }
                }
                else -> null
            }
        }.toImmutableList()

    /**
     * Returns null for any origin type without a placeholder, including recommendations and null.
     * Callers pass the origin type already lowercased.
     */
    private fun createEmptySection(originType: String?): EmptySectionContent? =
        when (originType) {
            SectionOriginType.SEEK_VIDEO.value ->
                EmptySectionContent(
                    iconResId = R.drawable.ic_reload,
                    textResId = R.string.my_space_seek_videos_section_placeholder,
                )
            SectionOriginType.BOOKMARKS.value,
            SectionOriginType.BOOKMARKS_VIDEO.value,
            SectionOriginType.BOOKMARKS_PROGRAM.value,
            ->
                EmptySectionContent(
                    iconResId = R.drawable.ic_heart_48dp,
                    textResId = R.string.my_space_bookmarked_section_placeholder,
                )
            SectionOriginType.DOWNLOADED_VIDEOS.value ->
                EmptySectionContent(
                    iconResId = R.drawable.ic_ds_video_downloaded,
                    textResId = R.string.my_space_downloaded_section_placeholder,
                )
            else -> null
        }

    /**
     * Example: 25 bookmarks set hasMoreThanMaxItem to true and give the first 20 items plus a
     * see-all button. Exactly 20 items also set the flag and keep all 20. 50 recommendations pass
     * through whole, without the button.
     */
    private fun mapRegularCard(
        section: Section,
        itemEventHandler: ItemEventHandler,
    ): CarouselUiState.CardRegular {
        // Recommendations are never truncated to the item limit
        val hasMoreThanMaxItem =
            (section.contents?.size ?: 0) >= CAROUSEL_ITEM_LIMIT &&
                section.originType?.lowercase() != SectionOriginType.RECOMMENDATIONS.value
        // When the flag is false, the if yields null, so the elvis falls back to the full
        // contents, and a null list becomes an empty one.
        return cardRegularMapper
            .map(
                sectionId = section.uuid,
                sectionTitle = section.title,
                sectionType = section.type,
                originType = section.originType,
                contents =
                    (if (hasMoreThanMaxItem) section.contents?.take(CAROUSEL_ITEM_LIMIT) else null)
                        ?: section.contents ?: emptyList(),
                section = section,
                handler = itemEventHandler::handleEvent,
                isUserPersonalContent = false,
                mustAddSeeAllButton = hasMoreThanMaxItem,
                isSponsored = section.isSponsored,
            )
    }

    /**
     * Builds only the card items for one section, with no item cap. The see-all and
     * personal-content arguments are omitted here, so CardUiStateMapper's defaults apply.
     */
    fun mapInterestsCarousel(
        section: Section,
        itemEventHandler: (ItemEvents) -> Unit,
    ): ImmutableList<CarouselItem<out CardUiState>> {
        val regularCardList =
            cardRegularMapper
                .map(
                    sectionId = section.uuid,
                    sectionTitle = section.title,
                    sectionType = section.type,
                    originType = section.originType,
                    contents = section.contents ?: emptyList(),
                    section = section,
                    handler = itemEventHandler,
                    isSponsored = section.isSponsored,
                )

        // Only the items are returned; the rest of the carousel state built by the mapper,
        // including the title, is discarded.
        return regularCardList.items
    }

    /**
     * Makes one redirect card for a subcategory. categoryTypeMapper turns the subcategory path
     * into the card's category type, and index is passed to the click action so the event reports
     * that position.
     */
    fun mapToRedirectCard(
        subcategory: DisplayableSubcategory,
        section: Section,
        index: Int,
        handler: (ItemEvents) -> Unit,
    ): CarouselItem<CardUiState.Redirect> =
        CarouselItem(
            id = subcategory.uuid,
            content =
                CardUiState.Redirect.SubCategory(
                    label = subcategory.label,
                    categoryType = categoryTypeMapper.map(subcategory.subCategoryPath),
                ),
            action =
                createItemClickAction(
                    handler = handler,
                    index = index,
                    section = section,
                    content = subcategory,
                ).execute,
            deleteAction =
                createDeleteAction(
                    item = subcategory,
                    section = section,
                    handler = handler,
                ).execute,
        )
}
