/*
 * Preview helpers: one feeds MainContent a non-tablet main state with five bottom items, a logo
 * top bar and a fresh nav controller; the other shows the cast button on its own.
 */
package fr.telrobex.yatta.presentation.newui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

import fr.telrobex.yatta.design.mobile.newdesign.components.topbar.logoIcon
import fr.telrobex.yatta.design.mobile.newdesign.components.topbar.TopBarState
import fr.telrobex.yatta.presentation.presenter.cast.MediaCastButton

@Composable
private fun ColumnScope.previewMainScreen() {
    val items = BottomNavigationItemsProvider(false).items
    val topBarState = TopBarState.Logo(logoIcon)
    val uiState = MainUiState(
        bottomBarItemsUiState = items,
        shouldShowBottomBar = true,
        topBarState = topBarState
    )
    // The empty lambdas make every callback passed here do nothing.
    MainContent(uiState, rememberNavController(), {}, {}, {}, {}, {})
}

@Composable
private fun mediaCastButtonPreview(){
    MediaCastButton()
}
