/*
 * Holds a LikeDislikeRepository but declares no behaviour of its own.
 */
package unnamed

import fr.telrobex.common.domain.repositories.LikeDislikeRepository

class LikeDislikeController(private val likeDislikeRepository: LikeDislikeRepository) {
}
