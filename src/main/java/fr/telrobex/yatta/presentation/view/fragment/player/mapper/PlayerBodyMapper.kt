/*
 * Builds the player body's tabbed carousel: sections become tabs, and the selected tab's section
 * is rendered as cards below them. mapSliders filters and orders sections, builds or reuses the
 * tab row, and picks the selected section. It then hands off to updateSliders, which can also be
 * called directly with a section and row. updateSliders renders the section with the grid mapper
 * on tablets or the horizontal mapper otherwise.
 */
package fr.telrobex.yatta.presentation.view.fragment.player.mapper

import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselItem
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.Tab
import fr.telrobex.yatta.design.mobile.newdesign.components.tab.TabType
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.common.ItemEventHandler
import fr.telrobex.yatta.presentation.presenter.mapper.CardHorizontalUiStateMapper
import fr.telrobex.yatta.presentation.presenter.mapper.CardUiStateMapper
import fr.telrobex.yatta.presentation.view.common.DeviceUtils
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

class PlayerBodyMapper(
    private val cardHorizontalUiStateMapper: CardHorizontalUiStateMapper,
    private val cardRegularMapper: CardUiStateMapper,
) {

    /**
     * An existing row is returned untouched, keeping its selection; otherwise each section becomes
     * a text tab keyed by its uuid, with a null title shown as empty.
     */
    private fun buildTabRow(
        currentTabRow: CarouselUiState.TabRow?,
        tabs: List<Section>,
    ): CarouselUiState.TabRow = currentTabRow ?: CarouselUiState.TabRow(
        items = tabs.map { section ->
            CarouselItem(
                id = section.uuid,
                content = Tab(
                    tabType = TabType.Text(section.title.orEmpty()),
                    link = section.link
                )
            )
        }.toImmutableList(),
    )

    fun mapSliders(
        pageSliders: Set<Section>,
        itemEventHandler: ItemEventHandler,
        currentTabRow: CarouselUiState.TabRow? = null,
    ): ImmutableList<CarouselUiState<*>> {
        // Headline playlists and titled lives come first, then titled recommendations, each group
        // in the set's iteration order; any other section type is dropped.
        val tabs = pageSliders.filter { it.type == SectionType.HEADLINE_PLAYLIST || (it.type == SectionType.LIVE && it.title != null) } +
            pageSliders.filter { it.type == SectionType.RECOMMENDATIONS && it.title != null }
        if (tabs.isEmpty()) return persistentListOf()

        val tabRow = buildTabRow(currentTabRow, tabs)
        // A reused row's index is applied to this freshly filtered list, so both must keep the
        // same order; an out-of-range index falls back to the first tab.
        val selectedSection = tabs.getOrNull(tabRow.selectedTabIndex) ?: tabs.first()
        return updateSliders(
            section = selectedSection,
            currentTabRow = tabRow,
            itemEventHandler = itemEventHandler,
        )
    }

    fun updateSliders(
        section: Section,
        currentTabRow: CarouselUiState.TabRow,
        itemEventHandler: ItemEventHandler,
    ): ImmutableList<CarouselUiState<*>> {
        // The selected tab's label becomes the card section title, or null if the index is out of
        // range.
        val selectedTabLabel = currentTabRow.items.getOrNull(currentTabRow.selectedTabIndex)?.content?.tabType?.label
        val sliderMapper: (Section) -> CarouselUiState<*> = if (DeviceUtils.isTablet) {
            {
                cardRegularMapper.mapTabGridContent(
                    section = it,
                    sectionTitle = selectedTabLabel,
                    handler = itemEventHandler::handleEvent
                )
            }
        } else {
            {
                cardHorizontalUiStateMapper.mapTabContent(
                    section = it,
                    sectionTitle = selectedTabLabel,
                    handler = itemEventHandler::handleEvent
                )
            }
        }
        // Always two entries: the tab row, then the selected section's cards.
        return persistentListOf(
            currentTabRow,
            sliderMapper(section)
        )
    }
}
