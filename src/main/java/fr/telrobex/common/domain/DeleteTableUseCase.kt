/*
 * Exposes the like/dislike repository's deleteTable as a suspending invoke, called as useCase()
 * from a coroutine.
 */
package fr.telrobex.common.domain

import fr.telrobex.common.domain.repositories.LikeDislikeRepository

class DeleteTableUseCase(private val likeDislikeRepository: LikeDislikeRepository) {
    suspend operator fun invoke() {
        likeDislikeRepository.deleteTable()
    }
}
