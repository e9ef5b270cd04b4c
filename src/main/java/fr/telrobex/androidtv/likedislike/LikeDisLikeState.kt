/*
 * Closed set of results for a like or dislike request, so a when over it can be exhaustive.
 */
package fr.telrobex.androidtv.likedislike

import fr.telrobex.yatta.design.types.NewReactionType
import fr.telrobex.yatta.design.types.ReactionType

sealed class LikeDisLikeState {
    data class LikeDisLikeNeedConnection(val action: String?) : LikeDisLikeState()
    data object LikeDisLikeError : LikeDisLikeState()
    /**
     * Success carries either a ReactionType here or a NewReactionType below.
     */
    data class LikeDisLikeSuccess(val reactionType: ReactionType) : LikeDisLikeState()
    data class NewLikeDisLikeSuccess(val reactionType: NewReactionType) : LikeDisLikeState()
}
