/*
 * Abstract view model that exposes the navigator's scroll position as selectedTabs.
 */
package unnamed

import androidx.lifecycle.ViewModel
import fr.telrobex.yatta.navigation.NavigatorTypeSafe

abstract class BaseNavigationViewModel(navigator: NavigatorTypeSafe) : ViewModel() {
    val selectedTabs = navigator.scrollPosition
}
