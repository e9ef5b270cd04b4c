/*
 * Holds the top bar state as a flow that starts as a default title bar. setScreen replaces the
 * whole state with the mapper's result for a screen, while updateTopBar changes fields of the
 * current title bar.
 */
package unnamed

import fr.telrobex.yatta.navigation.AppNavigationScreen
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class TopBarViewModel(
    private val topBarMapper: ScreenToBarStateMapper
) {

    val uiState: MutableStateFlow<AppBarState> = MutableStateFlow(AppBarState.TitleBar())


    fun setScreen(screen: AppNavigationScreen?) {
        // A null screen leaves the state unchanged.
        screen?.let {
            uiState.update { current ->
                topBarMapper.buildTopBar(screen)
            }
        }
    }

    /**
     * Acts only when the current state is a TitleBar and leaves other bar kinds alone. The copy
     * comes from the value read before update, so the update lambda ignores its current argument.
     */
    fun updateTopBar(
        title: String,
        visible: Boolean,
        isTitleVisible: Boolean = true,
        backgroundMode: AppBarState.BackgroundMode = AppBarState.BackgroundMode.DARK
    ) {
        (uiState.value as? AppBarState.TitleBar)?.let { t ->
            uiState.update { current ->
                t.copy(
                    title = title,
                    isTitleVisible = isTitleVisible,
                    isVisible = visible,
                    backgroundMode = backgroundMode
                )
            }
        }
    }
}
