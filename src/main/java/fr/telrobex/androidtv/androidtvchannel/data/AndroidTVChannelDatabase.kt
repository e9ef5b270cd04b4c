/*
 * Declares the Room database contract: one abstract accessor per DAO, for Android TV channels,
 * their items and like/dislike ratings, which the generated implementation fills in.
 */
package fr.telrobex.androidtv.androidtvchannel.data

import androidx.room.RoomDatabase

import fr.telrobex.androidtv.androidtvchannel.data.database.dao.AndroidTvChannelDao
import fr.telrobex.androidtv.androidtvchannel.data.database.dao.AndroidTvItemDao
import fr.telrobex.androidtv.likedislike.data.database.dao.LikeDislikeDao

abstract class AndroidTVChannelDatabase : RoomDatabase() {

    abstract fun androidTvChannelDao(): AndroidTvChannelDao

    abstract fun androidTvItemDao(): AndroidTvItemDao

    abstract fun likeDislikeDao(): LikeDislikeDao
}
