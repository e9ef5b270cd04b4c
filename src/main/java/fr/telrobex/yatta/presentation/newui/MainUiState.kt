/*
 * Holds the state of the main screen: the bottom bar items, which item is selected, whether the
 * bar is visible, and the top bar.
 */
package fr.telrobex.yatta.presentation.newui

import fr.telrobex.yatta.design.mobile.newdesign.components.bottomnav.BottomBarItemUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.topbar.TopBarState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class MainUiState(
    val bottomBarItems: ImmutableList<BottomBarItemUiState> = persistentListOf(),
    val bottomBarSelectedIndex: Int = 0,
    val isBottomBarVisible: Boolean,
    val topBarState: TopBarState?,
) {
    /**
     * Computed on first read without synchronization; gives null when the list is empty or the
     * index is out of range, and is left out of equals and copy.
     */
    val bottomBarSelectedItem by lazy(LazyThreadSafetyMode.NONE) { bottomBarItems.getOrNull(bottomBarSelectedIndex) }
}
