/*
 * Three outcomes of a like or dislike action: error, connection needed, or success carrying the
 * reaction and a remote flag, false by default.
 */
package fr.telrobex.yatta.presentation.presenter.likedislike

import fr.telrobex.yatta.design.types.ReactionType

sealed class LikeDisLikeState {
    data object LikeDisLikeError : LikeDisLikeState()
    data object LikeDisLikeNeedConnection : LikeDisLikeState()
    data class LikeDisLikeSuccess(val reactionType: ReactionType, val isFromRemote: Boolean = false) : LikeDisLikeState()
}
