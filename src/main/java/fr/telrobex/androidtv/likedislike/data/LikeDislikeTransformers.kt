/*
 * Converts like/dislike records between the Room entity, the domain DTO and the JSON model,
 * copying content, end date, type and rating field by field.
 */
package fr.telrobex.androidtv.likedislike.data

import fr.telrobex.androidtv.likedislike.data.database.entity.LikeDislikeEntity
import fr.telrobex.common.data.models.likedislike.JsonLikeDislikeItem
import fr.telrobex.common.domain.models.LikeDislikeDTO

fun LikeDislikeEntity.toLikeDislikeDTO() =
    LikeDislikeDTO(
        content = content,
        endDate = end_date,
        type = type,
        rating = rating
    )

fun LikeDislikeDTO.toLikeDislikeEntity() =
    LikeDislikeEntity(
        content = content,
        end_date = endDate,
        type = type,
        rating = rating
    )

/**
 * Flattens grouped JSON items into one entity per rate, and each rate takes its parent item's
 * type: an item with three rates gives three entities, and an item with no rates gives none.
 */
fun List<JsonLikeDislikeItem>.toLikeDislikeListEntity(): List<LikeDislikeEntity> {
    val list = mutableListOf<LikeDislikeEntity>()
    this.forEach { item ->
        item.rates.forEach { rate ->
            list.add(
                LikeDislikeEntity(
                    rate.content,
                    rate.endDate,
                    item.type,
                    rate.rating
                )
            )
        }
    }
    return list
}
