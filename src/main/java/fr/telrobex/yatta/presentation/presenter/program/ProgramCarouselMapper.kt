/*
 * Turns a program page's sections into the ordered list of carousel states the program screen
 * shows: a tab row first, then either the season content or the other sections, depending on which
 * tab is selected. Sections with a headlineId of 0 count as seasons and the rest go to the second
 * tab. A tab row or season selector passed back in from an earlier call is reused as is, so the
 * user's selection survives screen recreation. Cards are built by the grid mapper on tablets and
 * by the horizontal mapper otherwise, and both get the shared item event handler.
 */
package fr.telrobex.yatta.presentation.presenter.program

import fr.telrobex.common.data.models.JsonPlaylistType
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselItem
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.Tab
import fr.telrobex.yatta.design.mobile.newdesign.components.selecttrigger.SeasonUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.tab.TabType
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.common.ItemEventHandler
import fr.telrobex.yatta.presentation.presenter.mapper.CardHorizontalUiStateMapper
import fr.telrobex.yatta.presentation.presenter.mapper.CardUiStateMapper
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import fr.telrobex.yatta.presentation.view.common.DeviceUtils
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.serialization.SerialName
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import java.util.UUID

/**
 * Holds no mutable state of its own apart from the lazily resolved event handler, so repeated map
 * calls with the same inputs differ only in newly generated tab ids.
 */
class ProgramCarouselMapper(
    private val horizontalCardMapper: CardHorizontalUiStateMapper,
    private val cardMapper: CardUiStateMapper,
    private val resourcesProvider: ResourcesProvider,
) : KoinComponent {

    /**
     * Resolved through Koin on the first getEventHandler call, with "Program" as its parameter,
     * and then reused by every card mapped afterwards.
     */
    private val eventHandlerLazy = inject<ItemEventHandler> { programParameters() }

    /**
     * Map a list of sections to a list of carousel ui state
     * @param sections list of sections to map
     * @param currentTabRow current tab row selection to keep user tab selection and position when recreating screen
     * @param programSeasons current program seasons selection to keep user season selection when recreating screen
     * @return list of carousel ui state containing tab row, season carousels and other carousels (if applicable)
     */
    fun map(
        sections: List<Section>,
        currentTabRow: CarouselUiState.TabRow? = null,
        programSeasons: CarouselUiState.ProgramSeasons? = null
    ): ImmutableList<CarouselUiState<*>> {
        // Handle Tabs
        val (seasons, others) = sections.partition { it.headlineId == 0 }
        // Gives one tab, or two when there are non-season sections; the tab row's selectedTabIndex
        // decides which branch below builds the content.
        val tabTypes = createTabs(seasons, others)
        // Compared case-insensitively against the serialized name of the MEA playlist type, so an
        // origin type of "MEA" or "mea" both set hasMeaSection on a newly built tab row.
        val shouldBeMea = sections.any { it.originType?.lowercase() == meaSerialName.lowercase() }
        val tabRow = ensureTabRow(currentTabRow, tabTypes, shouldBeMea)
        val pillList = buildProgramSeasons(seasons, programSeasons)

        // Handle content being displayed
        return if (tabRow.selectedTabIndex == 0) {
            // Index 0 is always the season tab, because createTabs puts it first.
            return buildSeasonCarousels(seasons, tabRow, pillList)
        } else {
            buildOtherCarousels(others, tabRow)
        }
    }

    private fun buildSeasonCarousels(
        seasons: List<Section>,
        tabRow: CarouselUiState.TabRow,
        programSeasons: CarouselUiState.ProgramSeasons?
    ): ImmutableList<CarouselUiState<*>> {
        // If one of the season is selected, we need to filter sections to display only the section that matches the selected season
        val items = if (programSeasons != null) {
            // If a section's title equals the selected season's name, only that section is shown;
            // when none matches, for example after the titles change, every season is shown
            // instead.
            listOfNotNull(seasons.firstOrNull { it.title == programSeasons.selectedSeason?.name }).ifEmpty { seasons }
        } else seasons

        // The tab row always comes first and the season selector second, and the selector is left
        // out when buildProgramSeasons returned null.
        return listOfNotNull<CarouselUiState<*>>(tabRow, programSeasons)
            .plus(
                items
                    .mapNotNull {
                        // Only season and headline playlist sections become carousels here, and
                        // any other type is dropped.
                        if (it.type == SectionType.SEASON || it.type == SectionType.HEADLINE_PLAYLIST) {
                            // When the season selector is shown, it already names the season, so
                            // the carousel gets no title of its own.
                            val title = if (programSeasons == null) it.title else null
                            // Sections with null contents give no carousel, and carousels whose
                            // items end up empty are filtered out just after.
                            it.contents?.let { _ ->
                                if (DeviceUtils.isTablet) {
                                    cardMapper.mapTabGridContent(it, title, getEventHandler()::handleEvent)
                                } else horizontalCardMapper.mapTabContent(it, title, getEventHandler()::handleEvent)
                            }
                        } else null
                    }
                    .filter { it.items.isNotEmpty() }
            )
            .toImmutableList()
    }

    private fun buildOtherCarousels(
        others: List<Section>,
        tabRow: CarouselUiState.TabRow
    ): ImmutableList<CarouselUiState<*>> {
        // The season selector is not added on this tab, only the tab row and then the mapped
        // sections, each titled with its own section title.
        return listOf<CarouselUiState<*>>(tabRow)
            .plus(
                others.mapNotNull {
                    when (it.type) {
                        SectionType.SEASON,
                        SectionType.HEADLINE_PLAYLIST,
                        SectionType.ARTICLE,
                        SectionType.MEA_UNIQUE,
                        SectionType.MEA,
                        SectionType.HEADLINE_SPONSORED,
                            -> {
                            it.contents?.let { _ ->
                                if (DeviceUtils.isTablet) {
                                    cardMapper.mapTabGridContent(it, it.title, getEventHandler()::handleEvent)
                                } else horizontalCardMapper.mapTabContent(it, it.title, getEventHandler()::handleEvent)
                            }
                        }

                        else -> null
                    }
                }
                    .filter { it.items.isNotEmpty() }
            )
            .toImmutableList()
    }

    private fun getEventHandler() = eventHandlerLazy.value

    private fun programParameters(): ParametersHolder = parametersOf("Program")

    private fun ensureTabRow(
        currentTabRow: CarouselUiState.TabRow?,
        tabTypes: ImmutableList<TabType>,
        shouldBeMea: Boolean
    ): CarouselUiState.TabRow {
        // When a recreation happens, we will keep the current tab state (selected tab).
        return currentTabRow ?: CarouselUiState.TabRow(
            items = tabTypes
                .map {
                    // Each newly built tab gets a random id, so ids stay stable only when
                    // currentTabRow is passed back in.
                    CarouselItem(id = UUID.randomUUID(), content = Tab(TabType.Text(it.label), null))
                }.toImmutableList(),
            hasMeaSection = shouldBeMea
        )
    }

    private fun buildProgramSeasons(
        seasons: List<Section>,
        programSeasons: CarouselUiState.ProgramSeasons?
    ): CarouselUiState.ProgramSeasons? {
        // With zero or one season there is nothing to choose between, so no selector is built and
        // the season carousel keeps its own title.
        if (seasons.size <= 1) return null

        // If still null, we generate it
        return programSeasons ?: CarouselUiState.ProgramSeasons(
            items = seasons.map { item ->
                CarouselItem(
                    id = item.uuid,
                    content = SeasonUiState(name = item.title.toString(), id = item.headlineId)
                )
            }.toImmutableList()
        ).apply {
            // The apply block only runs on a newly built selector, so a passed-in programSeasons
            // keeps its current selection. Since there are at least two seasons here, the first
            // season is selected.
            selectedSeason = this.items.firstOrNull()?.content ?: SeasonUiState("", 0)
        }
    }

    private fun createTabs(seasons: List<Section>, others: List<Section>): ImmutableList<TabType> {
        // The season tab is labelled as episodes when any season section has a program attached,
        // and as shows otherwise.
        val seasonTabTitle = if (hasProgramSection(seasons)) {
            resourcesProvider.getString(R.string.label_episodes)
        } else {
            resourcesProvider.getString(R.string.label_emissions)
        }

        val hasMoreSections = others.isNotEmpty()
        val moreTabTitle = if (hasMoreSections) {
            resourcesProvider.getString(R.string.label_see_more)
        } else null
        // The "see more" tab is added only when there are non-season sections, so the list holds
        // one or two entries.
        return listOfNotNull(TabType.Text(seasonTabTitle), moreTabTitle?.let { TabType.Text(it) })
            .toImmutableList()
    }

    private fun hasProgramSection(sections: List<Section>): Boolean {
        return sections.any { it.program != null }
    }

    companion object {
        /**
         * Reads the SerialName annotation on the MEA enum constant once, so the check in map uses
         * the name as serialized. The !! throws during class initialisation if that annotation is
         * absent.
         */
        private val meaSerialName: String = JsonPlaylistType::class.java.getField(JsonPlaylistType.MEA.name)
            .getAnnotation(SerialName::class.java)!!.value
    }
}
