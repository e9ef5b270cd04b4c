package fr.telrobex.androidtv.navigation

import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigatorItem
import kotlinx.coroutines.flow.Flow

/**
 * The app Navigator's items, for a screen host other than the main screen (the login pop-up).
 */
class NavigationState(navigator: Navigator) {
    val navigationEvents: Flow<NavigatorItem> = navigator.current
}
