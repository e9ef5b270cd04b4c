/*
 * Wraps the like/dislike repository call as a callable use case that returns a plain Boolean.
 */
package fr.telrobex.common.domain

import fr.telrobex.common.domain.models.LikeDislikeDTO
import fr.telrobex.common.domain.repositories.LikeDislikeRepository

class AddLikeDislikeUseCase(private val likeDislikeRepository: LikeDislikeRepository) {
    /**
     * Any repository result other than true, null included, becomes false.
     */
    suspend operator fun invoke(likeDislike: LikeDislikeDTO): Boolean =
        likeDislikeRepository.addLikeDislike(likeDislike) == true
}
