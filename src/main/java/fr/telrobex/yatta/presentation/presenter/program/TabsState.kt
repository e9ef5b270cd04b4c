/*
 * Tab layout outcomes: no tabs, a pager of tabs, or one tab without a pager.
 */
package fr.telrobex.yatta.presentation.presenter.program

sealed class TabsState {
    object Empty : TabsState()
    data class WithPager(val pageId: Int, val tabsSections: List<DisplayableTab>) : TabsState()
    data class NoPager(val pageId: Int, val tab: DisplayableTab) : TabsState()
}
