/*
 * Holds one like or dislike as a Room row in the likeDislike table, keyed by content, so each
 * content id has at most one row.
 */
package fr.telrobex.yatta.data.savedcontent.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "likeDislike")
data class LikeDislikeEntity(
    @PrimaryKey var content: Int,
    var end_date: Long? = null,
    var type: String,
    var rating: Int
) {
    override fun toString(): String {
        return "LikeDislikeEntity(content=$content, end_date=$end_date, type=$type, rating=$rating)"
    }
}
