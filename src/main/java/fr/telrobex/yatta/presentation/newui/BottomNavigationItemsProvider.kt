/*
 * Builds the fixed, ordered list of five bottom-bar entries, each tied to its navigation screen,
 * plus the index selected by default.
 */
package fr.telrobex.yatta.presentation.newui

import fr.telrobex.yatta.design.mobile.newdesign.components.bottomnav.BottomBarItemUiState
import fr.telrobex.yatta.navigation.AppNavigationScreen

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

class BottomNavigationItemsProvider(
    isTablet: Boolean
) {
    /**
     * Only this class can set it, and it never does, so it stays 0, the Home entry at the head of
     * items.
     */
    var defaultSelectedItemIndex = 0
        private set
    /**
     * The list order is the display order; isTablet reaches only the MySpace entry.
     */
    val items: PersistentList<BottomBarItemUiState> =
        persistentListOf(
            BottomBarItemUiState.Home(AppNavigationScreen.HomeScreen()),
            BottomBarItemUiState.Lives(AppNavigationScreen.LivesScreen),
            BottomBarItemUiState.Channels(AppNavigationScreen.ChannelsScreen),
            BottomBarItemUiState.Categories(AppNavigationScreen.CategoriesScreen),
            BottomBarItemUiState.MySpace(AppNavigationScreen.MySpaceScreen, isTablet)
        )
}
