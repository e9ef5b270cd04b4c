package unnamed

import fr.telrobex.common.domain.repositories.LikeDislikeRepository

/** Business logic for like/dislike interactions. */
internal class LikeDislikeUseCase(
    private val likeDislikeRepository: LikeDislikeRepository,
)
