/*
 * Maps vote integers to LIKE, DISLIKE or NONE; fromValue returns null for null or any other
 * number, such as 2.
 */
package unnamed

enum class VoteType(
    val value: Int
) {
    LIKE(value = 1),
    DISLIKE(value = -1),
    NONE(value = 0);

    companion object {
        fun fromValue(value: Int?): VoteType? {
            return entries.firstOrNull { it.value == value }
        }
    }
}
