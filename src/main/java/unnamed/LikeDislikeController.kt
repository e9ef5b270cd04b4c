package unnamed

class LikeDislikeController(private val likeDislikeRepository: LikeDislikeRepository) {
}
