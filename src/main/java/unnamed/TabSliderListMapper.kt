/*
 * Builds the tab row plus the cards of the selected tab for the home page. mapPageSliders chooses
 * the tab sections, buildTabSliders makes the row and picks tablet or phone card mapping, and a
 * recommendations selection adds terrific data.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

class TabSliderListMapper (
    private val cardHorizontalUiStateMapper: SectionModelMapper,
    private val cardRegularMapper: SectionItemMapper2,
    private val deviceUtils: DeviceUtils,
) {
    private fun buildTabSliders(
        tabs: List<BannerSection>,
        selectedTabIndex: Int,
        handleEvent: (ContentAction) -> Unit,
    ): List<HomeSection<*>> {
        val tabsSlider = HomeSection.TabRow(
            items = tabs.map(::toTabItem).toImmutableList(),
        ).apply { this.selectedIndex =selectedTabIndex }
        // An out-of-range index falls back to the first tab for card content. The tab id, however,
        // is read at that index and becomes null. For example, with 3 tabs and index 5, the cards
        // come from tabs[0] with a null selectedTabId.
        val currentTab = tabs.getOrNull(selectedTabIndex) ?: tabs.first()
        val selectedTabBackgroundId =
            tabsSlider.items.getOrNull(tabsSlider.selectedIndex)?.value?.tabType?.id

        // The tab row always comes first, followed by the mapped cards.
        return listOf(tabsSlider) + when {
            deviceUtils.isTablet -> cardRegularMapper.mapRegularCards(
                data = currentTab,
                selectedTabId = selectedTabBackgroundId,
                handleEvent = handleEvent,
            )

            else -> cardHorizontalUiStateMapper.mapHorizontalCards(
                data = currentTab,
                selectedTabId = selectedTabBackgroundId,
                handleEvent = handleEvent,
            )
        }
    }

    private fun toTabItem(tab: BannerSection) = CardState(
        label = tab.title,
        value = Tab(
            tabType = ItemId.Simple(
                id = tab.tabId.orEmpty(),
            ),
            tab.type,
        ),
    )
    
    fun mapPageSliders(
        pageSliders: Set<BannerSection>,
        selectedTabIndex: Int,
        handleEvent: (ContentAction) -> Unit,
        terrificData: Pages?
    ): ImmutableList<HomeSection<*>> {
        // Headline playlists and live sections with a tab id come first, then recommendation
        // sections with a tab id. Recommendations therefore follow the other tabs whatever the
        // set's order.
        val tabs = pageSliders.filter {
            it.sectionType == SectionType.HEADLINE_PLAYLIST || (it.sectionType == SectionType.LIVE && it.tabId != null)
        } + pageSliders.filter {
            it.sectionType == SectionType.RECOMMENDATIONS && it.tabId != null
        }
        if (tabs.isEmpty()) return persistentListOf()

        val sliders = buildTabSliders(tabs, selectedTabIndex, handleEvent)

        val selectedTab = tabs.getOrNull(selectedTabIndex)
        // A missing tab at this index leaves the key null, so the comparison is false and the
        // plain list is returned.
        val isRecommendationsTabSelected= selectedTab?.key== TabType.RECOMMENDATIONS.value

        return if(isRecommendationsTabSelected) sliders.withTerrificData(
            terrificData
        ) else sliders.toImmutableList()
    }
}
