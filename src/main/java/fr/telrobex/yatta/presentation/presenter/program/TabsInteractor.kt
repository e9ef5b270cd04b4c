/*
 * Builds a TabsState from domain tabs: each tab becomes a DisplayableTab whose flag is true only
 * for the input's first tab, duplicates by label are dropped, and the result is empty, a single
 * tab, or a pair for a pager. For the pair, a SEASON or REPLAY tab takes the left slot and any
 * other type the right, with the first differently labelled tab filling the side that has no
 * match.
 */
package fr.telrobex.yatta.presentation.presenter.program

import fr.telrobex.common.domain.Tab

class TabsInteractor {

    fun getTabsState(position: Int, tabs: List<Tab>): TabsState {
        val displayableTabs = tabs.mapIndexed { index, tab -> DisplayableTab(index == 0, tab.label, tab.type) }
            .distinctBy { it.label }
        return when {
            displayableTabs.isEmpty() -> TabsState.Empty
            displayableTabs.size == 1 -> TabsState.NoPager(position, displayableTabs.first())
            else -> TabsState.WithPager(position, getTabsList(displayableTabs))
        }
    }

    private fun getTabsList(displayableTabs: List<DisplayableTab>): List<DisplayableTab> {
        val left = getTab(displayableTabs, TabPosition.LEFT)
        val right = getTab(displayableTabs, TabPosition.RIGHT)
        return when {
            left == null && right == null -> listOf(displayableTabs[0], displayableTabs[1])
            // At least two unique labels exist here, so this lookup finds a tab; e.g. [SEASON "S",
            // REPLAY "R"] gives left S and no right, so R fills the right slot as [S, R].
            left != null && right == null -> listOf(left, displayableTabs.first { it.label != left.label })
            left == null && right != null -> listOf(displayableTabs.first { it.label != right.label }, right)
            left != null && right != null -> listOf(left, right)
            else -> throw IllegalStateException("else impossible to reach")
        }
    }

    private fun getTab(displayableTabs: List<DisplayableTab>, position: TabPosition) =
        displayableTabs.firstOrNull { getTabPosition(it.type) == position }

    private fun getTabPosition(type: Tab.TabType) =
        when (type) {
            Tab.TabType.SEASON -> TabPosition.LEFT
            Tab.TabType.REPLAY -> TabPosition.LEFT
            else -> TabPosition.RIGHT
        }

    enum class TabPosition {
        LEFT, RIGHT
    }
}
