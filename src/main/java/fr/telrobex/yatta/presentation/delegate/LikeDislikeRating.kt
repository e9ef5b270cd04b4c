/*
 * Maps like, dislike and no rating to 1, -1 and 0; fromValue returns null for any other value.
 */
package fr.telrobex.yatta.presentation.delegate

enum class LikeDislikeRating(val value: Int) {
    LIKE(1),
    DISLIKE(-1),
    NONE(0);

    companion object {
        fun fromValue(value: Int?): LikeDislikeRating? {
            return entries.firstOrNull { it.value == value }
        }
    }
}
