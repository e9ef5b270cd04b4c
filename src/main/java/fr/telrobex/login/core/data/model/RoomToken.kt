package fr.telrobex.login.core.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

// On modifie ici le nom de la table
@Entity(tableName = "token")
data class RoomToken (
    @PrimaryKey val id: Int = 0,
    @ColumnInfo val access_token: String,
    @ColumnInfo var refresh_token: String,
    @ColumnInfo val expire_in: String,
    @ColumnInfo val type_token: String,
    @ColumnInfo val access_tokenFormatted: String,
    @ColumnInfo val userId: String,
    @ColumnInfo val accessExpiration: String,
    @ColumnInfo val publicId: String? = null
)
