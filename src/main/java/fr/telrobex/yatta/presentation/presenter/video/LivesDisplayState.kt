/*
 * States for the lives tab: loading, flagged when started by pull-to-refresh; a loaded list of
 * videos; or an error. Every state carries the refresh action so the screen can always retry.
 */
package fr.telrobex.yatta.presentation.presenter.video

import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.utils.Action

sealed class LivesDisplayState(open val refreshAction: Action) {
    data class Loading(
        override val refreshAction: Action,
        val isPullToRefresh: Boolean = false,
    ) : LivesDisplayState(refreshAction)

    data class Success(
        val lives: List<Video>,
        override val refreshAction: Action,
    ) : LivesDisplayState(refreshAction)

    data class Error(
        override val refreshAction: Action,
    ) : LivesDisplayState(refreshAction)
}
