/*
 * Converts like/dislike ratings to and from the shared DTO, copying the same four fields
 * unchanged.
 */
package unnamed

import fr.telrobex.common.domain.models.LikeDislikeDTO

internal fun LikeDislikeRating.toLikeDislikeDTO() = LikeDislikeDTO(
    content = content,
    endDate = endDate,
    type = type,
    rating = rating
)

internal fun LikeDislikeDTO.toLikeDislikeModel() = LikeDislikeRating(
    content = content,
    endDate = endDate,
    type = type,
    rating = rating
)
