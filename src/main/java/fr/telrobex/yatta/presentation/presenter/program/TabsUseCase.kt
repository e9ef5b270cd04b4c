/*
 * Turns a page's raw tabs into a TabsState. Each tab becomes a DisplayableTab whose first argument
 * is true only for index 0, and tabs with repeated labels are dropped. The remaining count chooses
 * no tabs, a single tab, or a pager. For a pager, tab types set the order, with SEASON and REPLAY
 * tabs on the left.
 */
package fr.telrobex.yatta.presentation.presenter.program

import fr.telrobex.common.domain.Tab

class TabsUseCase {
    fun getTabsState(pageId: Int, tabs: List<Tab>, isExtraProgram: Boolean): TabsState {
        // distinctBy keeps the first tab for each label, so the index-0 flag survives. For
        // example, labels [A, B, A] give [A(true), B(false)].
        val tabsSections = tabs.mapIndexed { index, tab ->
            DisplayableTab(index == 0, tab.label, tab.type)
        }.distinctBy { it.label }

        return when {
            // An extra program always gets Empty, whatever its tabs; an empty list does too.
            tabsSections.isNotEmpty() && !isExtraProgram -> {
                when (tabsSections.size) {
                    1 -> TabsState.NoPager(pageId, tabsSections.first())
                    else -> TabsState.WithPager(
                        pageId = pageId,
                        tabsSections = getTabsList(tabsSections)
                    )
                }
            }
            else -> TabsState.Empty
        }
    }

    // Orders two tabs so that the left-positioned one comes first
    private fun getTabsList(tabsSections: List<DisplayableTab>): List<DisplayableTab> {
        // Each side takes the first tab whose type maps to it, and every branch returns exactly
        // two tabs even when more exist.
        val leftTab = getTab(tabsSections, TabPosition.LEFT)
        val rightTab = getTab(tabsSections, TabPosition.RIGHT)
        return when {
            leftTab == null && rightTab == null -> {
                listOf(tabsSections[0], tabsSections[1])
            }
            leftTab != null && rightTab == null -> {
                // Here every tab is left-typed, so the second slot takes another left tab with a
                // different label. For example, [SEASON, REPLAY] stays in that order.
                listOf(leftTab, tabsSections.first { it.label != leftTab.label })
            }
            leftTab == null && rightTab != null -> {
                listOf(tabsSections.first { it.label != rightTab.label}, rightTab)
            }
            leftTab != null && rightTab != null -> {
                // For example, [tab of another type, SEASON tab] becomes [SEASON tab, tab of
                // another type].
                listOf(leftTab, rightTab)
            }
            else -> error("else impossible to reach")
        }
    }

    private fun getTab(tabsSections: List<DisplayableTab>, position: TabPosition): DisplayableTab? {
        return tabsSections.firstOrNull {
            getTabPosition(it.type) == position
        }
    }

    private fun getTabPosition(type: Tab.TabType): TabPosition {
        return when (type) {
            Tab.TabType.SEASON, Tab.TabType.REPLAY -> TabPosition.LEFT
            else -> TabPosition.RIGHT
        }
    }

    enum class TabPosition {
        LEFT,
        RIGHT
    }
}
