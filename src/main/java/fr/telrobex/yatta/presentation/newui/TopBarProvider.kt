/*
 * Keeps the current top bar state in a flow that MainViewModel collects, starting from a default
 * title state. Screen changes replace it with the mapper's result, and updateTopBar rewrites the
 * fields of a title state.
 */
package fr.telrobex.yatta.presentation.newui

import fr.telrobex.yatta.design.mobile.newdesign.components.topbar.TopBarState
import fr.telrobex.yatta.navigation.AppNavigationScreen

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class TopBarProvider(private val topBarMapper: MainTopBarMapper) {
    private val topBarStateFlow = MutableStateFlow<TopBarState?>(TopBarState.Title())
    val topBarState = topBarStateFlow

    fun onNewScreen(screen: AppNavigationScreen?) {
        if (screen == null) return
        // A null mapping keeps the previous state, so an unmapped screen keeps the last bar shown.
        topBarStateFlow.update { topBarMapper.map(screen) ?: it }
    }

    fun updateTopBar(
        title: String,
        visible: Boolean,
        isTitleVisible: Boolean = true,
        backgroundMode: TopBarState.BackgroundMode = TopBarState.BackgroundMode.DARK,
    ) {
        // Only a title state can be edited. Any other current state makes the call a no-op.
        val titleTopBar = topBarStateFlow.value as? TopBarState.Title ?: return

        topBarStateFlow.update {
            titleTopBar.copy(
                title = title,
                isTitleVisible = isTitleVisible,
                isVisible = visible,
                backgroundMode = backgroundMode,
            )
        }
    }
}
