package fr.telrobex.androidtv.androidtvchannel.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration

import kotlin.reflect.KClass

import unnamed.AndroidTVChannelDaoFactory
import unnamed.AndroidTVChannelOpenDelegate
import unnamed.ChannelDao
import unnamed.ItemDao
import unnamed.LikeDislikeDao

class AndroidTVChannelDatabase_Impl : AndroidTVChannelDatabase() {
    // The factory index selects which DAO implementation gets built.
    val channelDaoLazy = lazy(AndroidTVChannelDaoFactory(this, 0))

    val itemDaoLazy = lazy(AndroidTVChannelDaoFactory(this, 1))

    val likeDislikeDaoLazy = lazy(AndroidTVChannelDaoFactory(this, 2))

    override fun createAutoMigrations(
        autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>
    ): List<Migration> {
        // No auto-migrations are declared, so this list is always empty.
        return ArrayList<Migration>()
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = LinkedHashMap<String, String>()
        val viewTables = LinkedHashMap<String, Set<String>>()
        // Room watches these three tables for changes. No shadow tables or views are registered,
        // so both maps stay empty.
        return InvalidationTracker(this, shadowTablesMap, viewTables, "android_tv_item_entity", "android_tv_channel", "likeDislike")
    }

    override fun createOpenDelegate(): RoomOpenDelegateMarker {
        return AndroidTVChannelOpenDelegate(this)
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        return LinkedHashSet<KClass<out AutoMigrationSpec>>()
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val typeConvertersMap = LinkedHashMap<KClass<*>, List<KClass<*>>>()
        // Each DAO is registered with an empty list, so none of them needs a type converter.
        typeConvertersMap[ChannelDao::class] = emptyList()
        typeConvertersMap[ItemDao::class] = emptyList()
        typeConvertersMap[LikeDislikeDao::class] = emptyList()
        return typeConvertersMap
    }

    override fun channelDao(): ChannelDao {
        // The cast assumes factory index 0 builds a ChannelDao; a different type throws
        // ClassCastException here.
        return channelDaoLazy.value as ChannelDao
    }

    override fun itemDao(): ItemDao {
        return itemDaoLazy.value as ItemDao
    }

    override fun likeDislikeDao(): LikeDislikeDao {
        return likeDislikeDaoLazy.value as LikeDislikeDao
    }
}
