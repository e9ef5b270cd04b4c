/*
 * Refresh outcome as Loading, Success or Error, each carrying the refresh ActionItem; Success also
 * holds carousel state and a callback that does nothing by default.
 */
package unnamed

sealed class RefreshState3(open val refreshAction: ActionItem) {

    data class Loading(
        override val refreshAction: ActionItem,
        val isPullToRefresh: Boolean = false
    ) : RefreshState3(refreshAction)

    data class Success(
        val carouselUIState: PreviewParam<HomeSection<*>>,
        override val refreshAction: ActionItem,
        val onSuccessAction: () -> Unit = {}
    ) : RefreshState3(refreshAction)

    data class Error(override val refreshAction: ActionItem) : RefreshState3(refreshAction)
}
