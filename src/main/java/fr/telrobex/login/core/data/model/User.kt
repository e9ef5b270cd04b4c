/*
 * Room entity mapped to the user table with id as primary key; birthDay, birthMonth and username
 * are nullable, matching the columns MIGRATION_17_18 adds to existing tables.
 */
package fr.telrobex.login.core.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user")
data class User (
    @PrimaryKey
    var id: Int,

    @ColumnInfo
    val email: String,

    @ColumnInfo
    val birthYear: String,

    @ColumnInfo
    val birthMonth: String?,

    @ColumnInfo
    val birthDay: String?,

    @ColumnInfo
    val gender: String,

    @ColumnInfo
    val zipCode: String,

    @ColumnInfo
    val subscribe: Boolean,

    @ColumnInfo
    val publicId: String?,

    @ColumnInfo
    val username: String?
)
