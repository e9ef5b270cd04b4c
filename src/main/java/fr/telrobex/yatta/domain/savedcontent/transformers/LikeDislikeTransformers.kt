/*
 * Converts like/dislike data between the stored entity and the DTO field by field in either
 * direction, and flattens parsed JSON items into entities. In the JSON shape, type sits on each
 * item while content, end date and rating sit on each of its rates.
 */
package fr.telrobex.yatta.domain.savedcontent.transformers

import fr.telrobex.common.domain.models.LikeDislikeDTO
import fr.telrobex.common.data.models.likedislike.JsonLikeDislikeItem
import fr.telrobex.yatta.data.savedcontent.entity.LikeDislikeEntity

fun LikeDislikeEntity.toLikeDislikeDTO(): LikeDislikeDTO {
    return LikeDislikeDTO(
        content = this.content,
        endDate = this.end_date,
        type = this.type,
        rating = this.rating
    )
}

fun LikeDislikeDTO.toLikeDislikeEntity(): LikeDislikeEntity {
    return LikeDislikeEntity(
        content = this.content,
        end_date = this.endDate,
        type = this.type,
        rating = this.rating
    )
}

fun List<JsonLikeDislikeItem>.toLikeDislikeListEntity(): List<LikeDislikeEntity> {
    val res  = mutableListOf<LikeDislikeEntity>()
    // Each rate becomes one entity carrying its parent item's type, so items with 3 and 0 rates
    // yield 3 entities; an empty input list gives an empty result.
    this.forEach { likeDislike ->
        likeDislike.rates.forEach {
            res.add(
                LikeDislikeEntity(
                    content = it.content,
                    end_date = it.endDate,
                    type = likeDislike.type,
                    rating = it.rating
                )
            )
        }
    }
    return res
}
