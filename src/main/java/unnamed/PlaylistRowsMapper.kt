/*
 * Builds the UI rows for a program page from its banner sections. createRows splits the sections
 * into season sections (position 0) and the rest, and builds one or two tab labels from them. It
 * reuses the caller's tab row and seasons row when given, or creates new ones. It then emits
 * either the season rows or the remaining rows, depending on the selected tab. Each section is
 * mapped by one of two card mappers chosen by deviceUtils.isTablet, clicks go to the Koin-injected
 * view model, and rows with no items are dropped.
 */
package unnamed

import fr.telrobex.common.data.models.JsonPlaylistType
import java.util.UUID
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class PlaylistRowsMapper(
    private val cardHorizontalUiStateMapper: SectionModelMapper,
    private val cardUiStateMapper: SectionItemMapper2,
    private val resourcesProvider: ResourceProvider,
    private val deviceUtils: DeviceUtils,
) : KoinComponent {
    /**
     * Resolved lazily with the "Program" parameter on first use, which happens when a row's click
     * handler is bound.
     */
    private val viewModel: ProgramViewModel by inject { parametersOf("Program") }

    /**
     * The !! makes class initialization fail if the MEA constant lacks its ModuleName annotation.
     */
    companion object {
        // Serialized value of the MEA playlist type, read from its annotation
        private val meaValue = JsonPlaylistType::class.java.getField(JsonPlaylistType.MEA.name)
            .getAnnotation(ModuleName::class.java)!!.value
    }

    fun createRows(
        sections: List<BannerSection>,
        terrificData: Pages?,
        currentTabRow: TabRow?,
        programSeasons: ProgramSeasons?
    ): PreviewParam<HomeSection<*>> {
        val (seasonRowData, flowRowData) = splitSections(sections)
        val tabs = buildTabs(seasonRowData, flowRowData)
        // Matching ignores case, so a section whose label is the MEA value in any casing sets the
        // flag.
        val hasMeaSection = sections.any {
            it.label().equals(meaValue, true)
        }
        val tabRow = ensureTabRow(currentTabRow, tabs, hasMeaSection)
        val seasonsRow = buildSeasonsRow(seasonRowData, programSeasons)

        // Tab 0 is the tab built from the season sections. Any other index shows the remaining
        // sections, followed by terrificData when it is non-null.
        return if (tabRow.selectedIndex == 0) {
            buildSeasonRows(seasonRowData, tabRow, seasonsRow)
        } else {
            (buildRows(flowRowData, tabRow) + listOfNotNull(terrificData)).asImmutableList()
        }
    }

    /**
     * Matching sections come first, so positions [0, 2, 0] give two season sections and one flow
     * section.
     */
    private fun splitSections(sections: List<BannerSection>) =
        sections.partition { it.position() == 0 }

    private fun buildTabs(
        seasonRowData: List<BannerSection>,
        flowRowData: List<BannerSection>
    ): PreviewParam<ItemId> {
        // The first tab is titled seasons when any season section has a sponsor, otherwise all.
        // The second tab exists only when there are non-season sections.
        val tabViewTitle = if (hasSeasonWithLabel(seasonRowData)) {
            resourcesProvider.getString(ResourceIds.LABEL_TAB_SEASONS)
        } else {
            resourcesProvider.getString(ResourceIds.LABEL_TAB_ALL)
        }
        val tabOtherTitle = if (flowRowData.isNotEmpty()) {
            resourcesProvider.getString(ResourceIds.LABEL_TAB_OTHER)
        } else {
            null
        }
        return listOfNotNull(ItemId(tabViewTitle), tabOtherTitle?.let { ItemId(it) }).asImmutableList()
    }

    private fun ensureTabRow(
        currentTabRow: TabRow?,
        tabs: PreviewParam<ItemId>,
        hasMeaSection: Boolean
    ): TabRow {
        // A given tab row is returned unchanged, keeping its selection and flag. A new one gives
        // each tab a random UUID as its item id.
        return currentTabRow ?: tabs.map {
            CarouselItem(
                UUID.randomUUID(),
                Tab(
                    itemId = ItemId(it.value)
                )
            )
        }.asImmutableList().run {
            TabRow(
                rowData = this,
                hasMeaSection = hasMeaSection
            )
        }
    }

    private fun buildSeasonsRow(
        seasonRowData: List<BannerSection>,
        programSeasons: ProgramSeasons?
    ): ProgramSeasons? {
        // A season selector is built only for two or more season sections; with one or none, null
        // is returned and no selector row appears.
        return if (seasonRowData.size > 1) {
            programSeasons ?: seasonRowData.map {
                CarouselItem(
                    it.id(),
                    SeasonItemModel(
                        label = it.title().toString(),
                        position = it.position()
                    )
                )
            }.asImmutableList().run {
                ProgramSeasons(rowData = this).apply {
                    // A newly built selector starts on the first season.
                    selectedItem = rowData.firstOrNull()?.value as SeasonItemModel?
                        ?: SeasonItemModel(label = "", position = 0)
                }
            }
        } else null
    }

    private fun buildSeasonRows(
        seasonRowData: List<BannerSection>,
        tabRow: TabRow,
        seasonsRow: ProgramSeasons?
    ): PreviewParam<HomeSection<*>> {
        var seasonRowData = seasonRowData
        if (seasonsRow != null) {
            // With a selector, only the section whose title equals the selected label is shown; if
            // none matches, all season sections are kept.
            seasonRowData = seasonRowData.find {
                it.title() == seasonsRow.selectedItem?.label
            }?.let { listOf(it) } ?: seasonRowData
        }
        return (listOfNotNull(tabRow, seasonsRow) + seasonRowData.mapNotNull { section ->
            when (section.type()) {
                // Only SEASON and HEADLINE_PLAYLIST sections become rows here, and sections whose
                // content() is null are skipped.
                SectionType.SEASON,
                SectionType.HEADLINE_PLAYLIST,
                -> section.content()?.let {
                    // The section title is dropped when a selector row already names the season.
                    val sectionTitle = if (seasonsRow == null) section.title() else null
                    if (deviceUtils.isTablet) {
                        cardUiStateMapper.toSectionOrEmpty(
                            model = section,
                            title = sectionTitle,
                            onClick = viewModel::handleEvent
                        )
                    } else {
                        cardHorizontalUiStateMapper.toTitledSectionModel(
                            model = section,
                            title = sectionTitle,
                            onClick = viewModel::handleEvent
                        )
                    }
                }

                else -> null
            }
        }.filter { it.rowData.isNotEmpty() }).asImmutableList()
    }

    /**
     * The tab row comes first; compared with the season tab, more section types are accepted and
     * each row keeps its section title.
     */
    private fun buildRows(list: List<BannerSection>, tabRow: TabRow): List<HomeSection<*>> {
        return (
                listOf(tabRow) + (list.mapNotNull { section ->
                    when (section.type()) {
                        SectionType.HEADLINE_PLAYLIST,
                        SectionType.HEADLINE_SPONSORED,
                        SectionType.MEA,
                        SectionType.MEA_UNIQUE,
                        SectionType.SEASON,
                        SectionType.ARTICLE,
                        -> section.content()?.let {
                            if (deviceUtils.isTablet) {
                                cardUiStateMapper.toSectionOrEmpty(
                                    model = section,
                                    title = section.title(),
                                    onClick = viewModel::handleEvent
                                )
                            } else {
                                cardHorizontalUiStateMapper.toTitledSectionModel(
                                    model = section,
                                    title = section.title(),
                                    onClick = viewModel::handleEvent
                                )
                            }
                        }

                        else -> null
                    }
                }.filter { it.rowData.isNotEmpty() })
                )
    }

    private fun hasSeasonWithLabel(seasonRowData: List<BannerSection>) =
        seasonRowData.any { it.sponsor() != null }
}
