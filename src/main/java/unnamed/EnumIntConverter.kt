/*
 * Room stores each AuthState as its ordinal Int and reads it back by array index.
 */
package unnamed

import androidx.room.TypeConverter

class EnumIntConverter {
    @TypeConverter
    fun fromMode(value: AuthState): Int = value.ordinal

    @TypeConverter
    fun toMode(value: Int): AuthState = AuthState.values()[value]
}
