package unnamed

/** Business logic for like/dislike interactions. */
internal class LikeDislikeUseCase(
    private val likeDislikeRepository: LikeDislikeRepository,
)
