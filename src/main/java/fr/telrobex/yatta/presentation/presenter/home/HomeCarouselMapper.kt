/*
 * Converts the home page's ordered sections into carousel UI states, picking for each section type
 * the card mapper that builds it and binding every card's events to the one ItemEventHandler
 * passed in. mapCarousels is the entry point: it dispatches per section, relies on
 * mapPlaylistCollection, mapInterests and mapCardRegular for the composite cases, then filters out
 * empty carousels. The top-level limitContents and exceedsLimit functions let mapCardRegular cap
 * bookmark and seek-video lists and request a see-all button. getInterestsCarousel is separate and
 * only forwards to GetMySpaceUseCase.
 */
package fr.telrobex.yatta.presentation.presenter.home

import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabelType
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.BottomItem
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselItem
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.Tab
import fr.telrobex.yatta.design.mobile.newdesign.components.tab.TabType
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.myspace.GetMySpaceUseCase
import fr.telrobex.yatta.domain.section.EventBannerSection
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.subcategory.DisplayableSubcategory
import fr.telrobex.yatta.presentation.common.ItemEventHandler
import fr.telrobex.yatta.presentation.common.ItemEvents
import fr.telrobex.yatta.presentation.common.mapper.CardPosterUiStateMapper
import fr.telrobex.yatta.presentation.common.mapper.TerritoryButtonUiStateMapper
import fr.telrobex.yatta.presentation.common.mapper.TopTenCardUiStateMapper
import fr.telrobex.yatta.presentation.presenter.mapper.CardHorizontalUiStateMapper
import fr.telrobex.yatta.presentation.presenter.mapper.CardUiStateMapper
import fr.telrobex.yatta.presentation.presenter.mapper.MeaCardUiStateMapper
import fr.telrobex.yatta.presentation.presenter.mapper.MeaHeroCardUiStateMapper
import fr.telrobex.yatta.presentation.presenter.mapper.SubCategoryUiStateMapper
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import fr.telrobex.yatta.presentation.utils.createDeleteAction
import fr.telrobex.yatta.presentation.utils.createItemClickAction
import fr.telrobex.yatta.presentation.view.common.DeviceUtils
import java.util.UUID
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList

/**
 * This is a shared cap: the bookmark and seek-video lists are cut to it, and it is also handed to
 * the immersive MEA mapper as its maxItems.
 */
private const val maxItems = 20

// Only bookmark and seek-video sections are capped at maxItems entries.
internal fun limitContents(
    section: Section,
    contents: List<Content>
): List<Content> {
    // With 25 bookmarks, the first 20 are kept in their original order. With 25 items of any other
    // section type, the list comes back unchanged.
    return when (section.type) {
        SectionType.BOOKMARKS,
        SectionType.SEEK_VIDEO -> contents.take(maxItems)
        else -> contents
    }
}

internal fun exceedsLimit(
    section: Section,
    contents: List<Content>
): Boolean {
    // Mirrors limitContents and is true only when items were actually cut. For example, 21
    // bookmarks give true, while exactly 20 give false and no see-all button is requested.
    return when (section.type) {
        SectionType.BOOKMARKS,
        SectionType.SEEK_VIDEO -> contents.size > maxItems
        else -> false
    }
}

/**
 * Holds nothing but the injected mappers, use case and resources, so one instance can map any
 * number of section lists. When a section's contents are null it yields no carousel, except for
 * personal sections, interests and the event banner.
 */
class HomeCarouselMapper(
    private val meaHeroCardUiStateMapper: MeaHeroCardUiStateMapper,
    private val meaCardUiStateMapper: MeaCardUiStateMapper,
    private val cardPosterUiStateMapper: CardPosterUiStateMapper,
    private val topTenCardMapper: TopTenCardUiStateMapper,
    private val territoryButtonMapper: TerritoryButtonUiStateMapper,
    private val cardRegularMapper: CardUiStateMapper,
    private val cardHorizontalUiStateMapper: CardHorizontalUiStateMapper,
    private val subCategoryUiStateMapper: SubCategoryUiStateMapper,
    private val getMySpaceUseCase: GetMySpaceUseCase,
    private val resourcesProvider: ResourcesProvider,
) {

    /**
     * Keeps the sections in input order. showPartnerLogo only reaches the MEA card mapper. After
     * mapping, a carousel survives only if it has items, except that Loader and
     * InterestsEmptySection are kept even when empty.
     */
    fun mapCarousels(sections: List<Section>, showPartnerLogo : Boolean = false, convertMeaToPoster : Boolean = false, itemEventHandler: ItemEventHandler): ImmutableList<CarouselUiState<*>> {
        // The when below is the lambda's result, so it must cover every SectionType. A new enum
        // value will not compile until it is placed in one of these branches.
        return sections.mapNotNull { currentSection ->
            when (currentSection.type) {
                // The same maxItems cap used for bookmarks is passed on here; how it is applied is
                // left to the hero mapper.
                SectionType.MEA_IMMERSIVE -> currentSection.contents?.let {
                    meaHeroCardUiStateMapper.map(
                        title = currentSection.title,
                        maxItems = maxItems,
                        contents = it,
                        originType = currentSection.originType,
                        handler = itemEventHandler::handleEvent,
                        section = currentSection
                    )
                }

                SectionType.MEA -> currentSection.contents?.let {
                    // With convertMeaToPoster set, MEA contents become a poster carousel, built
                    // the same way as HEADLINE_PLAYLIST, instead of MEA cards. In that case
                    // showPartnerLogo is ignored.
                    if(!convertMeaToPoster) {
                        meaCardUiStateMapper.map(
                            sectionTitle = currentSection.title,
                            contents = it,
                            originType = currentSection.originType,
                            handler = itemEventHandler::handleEvent,
                            section = currentSection,
                            isSponsored = currentSection.isSponsored,
                            showPartnerLogo = showPartnerLogo
                        )
                    } else {
                        CarouselUiState.CardPoster(
                            title = currentSection.title,
                            originType = currentSection.originType,
                            items = cardPosterUiStateMapper.map(
                                it,
                                currentSection,
                                itemEventHandler::handleEvent
                            ),
                            isSponsored = currentSection.isSponsored)
                    }
                }

                // Sponsored headlines, the automatic section and lives share the regular card
                // mapper, each passing its own section type along.
                SectionType.HEADLINE_SPONSORED, SectionType.FRANCE_INFO_AUTOMATIC_SECTION,
                SectionType.LIVE -> currentSection.contents?.let {
                    cardRegularMapper.map(
                        sectionId = currentSection.uuid,
                        sectionTitle = currentSection.title,
                        sectionType = currentSection.type,
                        originType = currentSection.originType,
                        contents = it,
                        section = currentSection,
                        handler = itemEventHandler::handleEvent,
                        isSponsored = currentSection.isSponsored
                    )
                }



                SectionType.HEADLINE_PLAYLIST, SectionType.ARTICLE -> currentSection.contents?.let {
                    CarouselUiState.CardPoster(
                        title = currentSection.title,
                        items = cardPosterUiStateMapper.map(
                            it,
                            currentSection,
                            itemEventHandler::handleEvent
                        ),
                        originType = currentSection.originType,
                        isSponsored = currentSection.isSponsored
                    )
                }

                SectionType.TOP_TEN -> currentSection.contents?.let {
                    CarouselUiState.TopTen(
                        title = currentSection.title,
                        items = topTenCardMapper.map(
                            items = it,
                            handler = itemEventHandler::handleEvent,
                            section = currentSection
                        ),
                        originType = currentSection.originType,
                        isSponsored = currentSection.isSponsored
                    )
                }

                // Regions and overseas both go to the territory button mapper, which also receives
                // the section type.
                SectionType.REGIONS, SectionType.OVERSEAS -> currentSection.contents?.let {
                    territoryButtonMapper.map(
                        title = currentSection.title,
                        items = it,
                        sectionType = currentSection.type,
                        section = currentSection,
                        handler = itemEventHandler::handleEvent
                    )
                }

                // The whole section list is passed along only so the collection can learn whether
                // it is the sole section on the page.
                SectionType.HEADLINE_PLAYLIST_COLLECTION -> mapPlaylistCollection(
                    currentSection,
                    sections,
                    itemEventHandler
                )

                // Personal sections go through mapCardRegular, which applies the bookmark and
                // seek-video cap. When contents are missing, it returns a Loader instead of null.
                SectionType.BOOKMARKS,
                SectionType.SEEK_VIDEO,
                SectionType.SIMILAR_TO_LAST_WATCHED,
                SectionType.RECOMMENDATIONS -> mapCardRegular(currentSection,itemEventHandler)


                // Builds the same regular-card carousel as the LIVE branch.
                SectionType.SEARCH_REGULAR -> currentSection.contents?.let {
                    cardRegularMapper.map(
                        sectionId = currentSection.uuid,
                        sectionTitle =  currentSection.title,
                        sectionType = currentSection.type,
                        originType = currentSection.originType,
                        contents = it,
                        section = currentSection,
                        handler = itemEventHandler::handleEvent,
                        isSponsored = currentSection.isSponsored
                    )
                }

                // Never returns null: an empty or missing list yields InterestsEmptySection, which
                // the final filter keeps.
                SectionType.INTERESTS -> {
                    mapInterests(currentSection, itemEventHandler::handleEvent)
                }

                SectionType.HOME_EVENT_BANNER -> {
                    // The cast assumes every HOME_EVENT_BANNER section is an EventBannerSection
                    // and throws ClassCastException otherwise. The contents list is not read, and
                    // the single item gets a fresh random id on each mapping.
                    val eventBanner = (currentSection as EventBannerSection).eventBanner
                    CarouselUiState.EventBanner(
                        items = persistentListOf(
                            CarouselItem(id = UUID.randomUUID(), content = eventBanner)
                        )
                    )
                }

                // Playlist sections become sub-category carousels, and null contents drop the
                // section.
                SectionType.PLAYLIST_SECTION -> currentSection.contents?.let {
                    subCategoryUiStateMapper.map(
                        title = currentSection.title,
                        contents = it,
                        originType = currentSection.originType,
                        section = currentSection,
                        handler = itemEventHandler::handleEvent
                    )
                }

                // These types never produce a carousel here and are dropped by mapNotNull.
                SectionType.LIVES_IN_CATEGORY_HOME,
                SectionType.PROGRAM_LATEST_VIDEOS,
                SectionType.PROGRAM_LIVES,
                SectionType.PROGRAM_REPLAY_VIDEOS,
                SectionType.BOOKMARK_VIDEO,
                SectionType.BOOKMARK_PROGRAM,
                SectionType.CHANNELS_IN_SEARCH_HOME,
                SectionType.PARTNER_CHANNELS_IN_SEARCH_HOME,
                SectionType.LAST_NIGHT_PROGRAMS_IN_SEARCH_HOME,
                SectionType.POPULAR_PROGRAMS_IN_SEARCH_HOME,
                SectionType.CATEGORIES,
                SectionType.CATEGORIES_HOME,
                SectionType.SUB_CATEGORIES,
                SectionType.TAGS,
                SectionType.CATEGORIES_INTERESTS,
                SectionType.UPCOMING_LIVES,
                SectionType.NO_DATA_BOOKMARK_PROGRAMS,
                SectionType.NO_DATA_BOOKMARK_VIDEOS,
                SectionType.SEASON,
                SectionType.MEA_UNIQUE,
                SectionType.DISCIPLINE,
                SectionType.GRID,
                SectionType.LIST,
                SectionType.SAME_PROGRAM,
                SectionType.DOWNLOADED_VIDEOS,
                SectionType.INVALID -> null
            }
        }.filter {state ->
            when(state) {
                is CarouselUiState.Loader -> true
                is CarouselUiState.InterestsEmptySection -> true
                else -> state.items.isNotEmpty()
            }


        }.toImmutableList()
    }

    /***
     * Map Playlist Collection Section to a card grid on tablets or a horizontal card carousel otherwise
     */
    private fun mapPlaylistCollection(
        section: Section,
        sectionList: List<Section>,
        itemEventHandler: ItemEventHandler
    ):
            CarouselUiState<*>? {
        // In both branches, null contents return null and the contents themselves are not passed,
        // since each mapper receives the whole section. isTheOnlySection is true only for a
        // one-section page.
        return if (DeviceUtils.isTablet) {
            section.contents?.let { contents ->
                cardRegularMapper.mapGrid(
                    section = section,
                    isTheOnlySection = sectionList.size == 1,
                    handler = itemEventHandler::handleEvent
                )

            }
        } else {
            section.contents?.let {
                cardHorizontalUiStateMapper.map(
                    section = section,
                    isTheOnlySection = sectionList.size == 1,
                    handler = itemEventHandler::handleEvent
                )
            }
        }
    }

    /**
     * Builds one text tab per DisplayableSubcategory, each with a delete action and a click action
     * bound to onEvent.
     */
    private fun mapInterests(
        sectionItem: Section,
        onEvent: (ItemEvents) -> Unit
    ): CarouselUiState<*> {
        // Other content kinds are skipped, so index counts only subcategories: for [subcategory A,
        // other, subcategory B], B gets index 1. If none survive, an Interests state with no items
        // is returned, and the filter in mapCarousels drops it.
        return sectionItem.contents?.takeIf { it.isNotEmpty() }?.let { programs ->
            val items = programs.filterIsInstance<DisplayableSubcategory>().mapIndexed { index, item ->
                CarouselItem(
                    id = item.uuid,
                    content = Tab(
                        TabType.Text(
                            text = item.label
                        ),
                        item.subCategoryPath
                    ),
                    deleteAction = createDeleteAction(
                        item = item,
                        section = sectionItem,
                        handler = onEvent
                    ).execute,
                    action = createItemClickAction(
                        handler = onEvent,
                        index = index,
                        section = sectionItem,
                        content = item
                    ).execute
                )
            }.toPersistentList()

            // The bottom button reuses the section's headlineId as its id and shows the localized
            // edit-my-interests label.
            CarouselUiState.Interests(
                title = sectionItem.title,
                sectionType = "INTERESTS",
                items = items,
                bottomItem = BottomItem(
                    id = sectionItem.headlineId,
                    content = ButtonLabelType.Regular.Secondary(
                        text = resourcesProvider.getString(R.string.edit_my_interests)
                    )
                )
            )
        } ?: CarouselUiState.InterestsEmptySection(
            title = sectionItem.title
        )
    }

    /**
     * The uncut contents go to exceedsLimit so the see-all flag sees the real size; for 25
     * bookmarks, the mapper gets 20 items and mustAddSeeAllButton is true. Every section here is
     * marked as user personal content, and null contents give a Loader titled after the section.
     */
    private fun mapCardRegular(currentSection: Section, itemEventHandler: ItemEventHandler): CarouselUiState<*>? {
        return currentSection.contents?.let { contents ->
            cardRegularMapper.map(
                currentSection.uuid,
                currentSection.title,
                currentSection.type,
                currentSection.originType,
                limitContents(currentSection, contents),
                currentSection,
                itemEventHandler::handleEvent,
                isUserPersonalContent = true,
                mustAddSeeAllButton = exceedsLimit(currentSection, contents),
                isSponsored = currentSection.isSponsored
            )
        } ?: CarouselUiState.Loader(title = currentSection.title, isUserPersonalContent = true)
    }

    /**
     * Delegates to GetMySpaceUseCase without transforming its result.
     */
    fun getInterestsCarousel(
        section: Section,
        subcategory: DisplayableSubcategory,
        handler: (ItemEvents) -> Unit
    ): ImmutableList<CarouselItem<out CardUiState>> =
        getMySpaceUseCase.getInterestsCarousel(section, subcategory, handler)
}
