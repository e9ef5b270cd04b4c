/*
 * Fetches the like/dislike state for a content id and logs a fixed message after the call,
 * returning the repository result unchanged, null included.
 */
package fr.telrobex.common.domain

import fr.telrobex.common.domain.models.LikeDislikeDTO
import fr.telrobex.common.domain.repositories.LikeDislikeRepository
import timber.log.Timber

class GetLikeDislikeUseCase(private val likeDislikeRepository: LikeDislikeRepository) {

    suspend operator fun invoke(content: Int): LikeDislikeDTO? {
        val likeDislike = likeDislikeRepository.getLikeDislike(content)
        Timber.i("program_reaction: likeDislikeRepository.getLikeDislike(content)")
        return likeDislike
    }
}
