package fr.telrobex.androidtv.androidtvchannel.data

import androidx.room.RoomDatabase

import unnamed.ChannelDao
import unnamed.ItemDao
import unnamed.LikeDislikeDao

/**
 * Room database that exposes one DAO each for channels, items and like/dislike data.
 */
abstract class AndroidTVChannelDatabase : RoomDatabase() {

    abstract fun channelDao(): ChannelDao

    abstract fun itemDao(): ItemDao

    abstract fun likeDislikeDao(): LikeDislikeDao
}
