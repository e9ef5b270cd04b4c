/*
 * Models a load as loading (possibly from pull-to-refresh), error or success. Every state carries
 * a refreshAction, and only Success holds the Video2 list.
 */
package unnamed

sealed class LoadState(open val refreshAction: ActionItem) {

    data class Loading(
        override val refreshAction: ActionItem,
        val isPullToRefresh: Boolean = false,
    ) : LoadState(refreshAction)

    data class Error(override val refreshAction: ActionItem) : LoadState(refreshAction)

    data class Success(
        val lives: List<Video2>,
        override val refreshAction: ActionItem,
    ) : LoadState(refreshAction)
}
