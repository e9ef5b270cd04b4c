/*
 * Stores a saved item as a Room row in the bookmark table, keyed by contentId, and as a
 * kotlinx-serializable value with the same three fields.
 */
package fr.telrobex.yatta.data.savedcontent.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField

@Entity(tableName = "bookmark")
@Serializable
class Bookmark {
    @PrimaryKey
    @JvmField
    var contentId: String = ""

    @JvmField
    var category: String = ""

    @ColumnInfo(name = "playUntil")
    @JvmField
    var playUntil: String? = null

    /**
     * Room ignores this empty constructor and builds rows through the three-argument constructor
     * below.
     */
    @Ignore
    constructor()

    constructor(contentId: String, category: String, playUntil: String?) {
        this.contentId = contentId
        this.category = category
        this.playUntil = playUntil
    }
}
