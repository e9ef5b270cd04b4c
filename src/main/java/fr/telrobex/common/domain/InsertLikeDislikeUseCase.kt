/*
 * Asks the repository to persist the like/dislike list and reduces its answer to a plain Boolean.
 */
package fr.telrobex.common.domain

import androidx.annotation.AnyThread
import fr.telrobex.common.domain.repositories.LikeDislikeRepository

class InsertLikeDislikeUseCase(
    private val likeDislikeRepository: LikeDislikeRepository,
) {
    /**
     *  Persists current like/ dislike list
     *  **/
    @AnyThread
    suspend operator fun invoke(): Boolean = likeDislikeRepository.insertLikeDislikeList() == true
}
