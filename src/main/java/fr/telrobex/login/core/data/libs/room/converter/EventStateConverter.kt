/*
 * Stores EventState in Room as its enum ordinal and turns the stored integer back into the
 * matching constant.
 */
package fr.telrobex.login.core.data.libs.room.converter

import androidx.room.TypeConverter

import fr.telrobex.login.core.data.event.EventState

class EventStateConverter {
    @TypeConverter
    fun fromEventState(value: EventState): Int = value.ordinal

    @TypeConverter
    fun toEventState(value: Int): EventState = EventState.values()[value]
}
