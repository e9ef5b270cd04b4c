package fr.telrobex.androidtv.androidtvchannel.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvChannelEntity

/**
 * Any clean interface layer from android tv channel database
 */
@Dao
interface AndroidTvChannelDao {

    /**
     * Insert new android tv channel
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAndroidTvChannel(channel: AndroidTvChannelEntity)

    /**
     * Delete android tv channel
     */
    @Delete
    suspend fun delete(channel: AndroidTvChannelEntity)

    /**
     * read all android tv channel inside android tv database
     */
    @Query(value = "SELECT * FROM android_tv_channel")
    suspend fun getExternalChannels(): List<AndroidTvChannelEntity>

    /**
     * get an android tv channel from given [id]
     */
    @Query("SELECT * FROM android_tv_channel WHERE android_tv_channel.id like :id")
    suspend fun getAndroidTvChannelById(id: Int): AndroidTvChannelEntity?
}
