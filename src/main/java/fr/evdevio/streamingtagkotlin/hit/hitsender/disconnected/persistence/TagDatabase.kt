package fr.evdevio.streamingtagkotlin.hit.hitsender.disconnected.persistence

import androidx.room.Database
import androidx.room.RoomDatabase
import fr.evdevio.streamingtagkotlin.hit.hitsender.disconnected.persistence.dao.HitRequestDao
import fr.evdevio.streamingtagkotlin.hit.hitsender.disconnected.persistence.model.HitRequest

/**
 * Any change to HitRequest needs a higher version and a Room migration.
 */
@Database(
    entities = [HitRequest::class],
    version = 1,
    exportSchema = false
)
abstract class TagDatabase : RoomDatabase() {
    abstract fun getTagDao() : HitRequestDao
}
