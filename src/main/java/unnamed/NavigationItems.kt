/*
 * Builds a fixed, immutable list of five bottom-bar tabs (Home, Lives, Channels, Categories and My
 * Space), each bound to its navigation screen. Only the My Space tab receives the isTablet flag.
 */
package unnamed

import fr.telrobex.yatta.navigation.AppNavigationScreen
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

class NavigationItems(
    isTablet: Boolean,
) {

    val screens: PersistentList<BottomBarItem> =
        persistentListOf(
            BottomBarItem.HomeTab(AppNavigationScreen.HomeScreen()),
            BottomBarItem.LivesTab(AppNavigationScreen.LivesScreen),
            BottomBarItem.ChannelsTab(AppNavigationScreen.ChannelsScreen),
            BottomBarItem.CategoriesTab(AppNavigationScreen.CategoriesScreen),
            BottomBarItem.MySpaceTab(AppNavigationScreen.MySpaceScreen, isTablet),
        )

    /**
     * Starts at index 0, the Home tab, and can be changed only inside this class.
     */
    var selectedIndex: Int = 0
        private set
}
