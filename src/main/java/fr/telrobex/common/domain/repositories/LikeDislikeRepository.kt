/*
 * Like/dislike storage: adding one, reading one by content id, bulk-inserting a list and deleting
 * the table; the Boolean results are nullable.
 */
package fr.telrobex.common.domain.repositories

import androidx.annotation.AnyThread
import fr.telrobex.common.domain.models.LikeDislikeDTO

interface LikeDislikeRepository {

    @AnyThread
    suspend fun addLikeDislike(likeDislikeDTO: LikeDislikeDTO): Boolean?

    @AnyThread
    suspend fun getLikeDislike(contentId: Int): LikeDislikeDTO?

    @AnyThread
    suspend fun insertLikeDislikeList(): Boolean?

    @AnyThread
    suspend fun deleteTable()

}
