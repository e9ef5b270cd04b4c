/*
 * Maps the likeDislike Room table. Content is the primary key, so each content holds at most one
 * rating. end_date defaults to null and may stay unset.
 */
package fr.telrobex.androidtv.likedislike.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "likeDislike")
data class LikeDislikeEntity(
    @PrimaryKey
    var content: Int,

    var end_date: Long? = null,

    var type: String,
    var rating: Int
) {
    override fun toString(): String {
        return "LikeDislikeEntity(content=$content, end_date=$end_date, type=$type, rating=$rating)"
    }
}
