/*
 * Room entity for the "event" table, holding one EventState per integer id and a creation time in
 * epoch milliseconds that defaults to now.
 */
package fr.telrobex.login.core.data.event

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "event")
data class EventDisplayState(

    @PrimaryKey
    val id: Int = 0,
    @ColumnInfo
    var currentState: EventState,
    @ColumnInfo
    var createdAt: Long = System.currentTimeMillis()
)
