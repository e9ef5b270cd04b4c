/*
 * Holds an immutable snapshot of the main screen's bars: the bottom items, the selected index,
 * whether the bottom bar shows, and an optional top bar state.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlin.LazyThreadSafetyMode

data class MainUiState2(
    val bottomBarItems: ImmutableList<BottomBarItem> = persistentListOf(),
    val bottomBarSelectedIndex: Int = 0,
    val isBottomBarVisible: Boolean,
    val topBarState: AppBarState?,
) {

    /**
     * An out-of-range index, such as 3 with two items, gives null. NONE means no locking, so
     * concurrent first reads are not guarded.
     */
    val selectedBottomBarItem: BottomBarItem? by lazy(mode = LazyThreadSafetyMode.NONE) {
        bottomBarItems.getOrNull(bottomBarSelectedIndex)
    }

    override fun toString(): String =
        "MainUiState(bottomBarItems=" + bottomBarItems + ", bottomBarSelectedIndex=" + bottomBarSelectedIndex +
            ", isBottomBarVisible=" + isBottomBarVisible + ", topBarState=" + topBarState + ")"
}
