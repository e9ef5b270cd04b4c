package fr.telrobex.androidtv.androidtvchannel.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A single android tv channel
 */
@Entity(tableName = "android_tv_channel")
data class AndroidTvChannelEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "display_name")
    var displayName: String,
    @ColumnInfo(name = "uri")
    var uri: String?,
    @ColumnInfo(name = "channel_tag")
    var channelTag: String
)
