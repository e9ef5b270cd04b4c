/*
 * Room entity in table event holding one AuthState with its creation time in epoch milliseconds.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "event")
data class EventDisplayState(
    @PrimaryKey val id: Int = 0,
    @ColumnInfo var currentState: AuthState,
    @ColumnInfo var createdAt: Long = System.currentTimeMillis()
)
