package fr.evdevio.streamingtagkotlin.hit.hitsender.disconnected.persistence

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Any change to TagEntity needs a higher version and a Room migration.
 */
@Database(
    entities = [TagEntity::class],
    version = 1,
    exportSchema = false
)
abstract class TagDatabase : RoomDatabase() {
    abstract fun getTagDao() : TagDao
}
