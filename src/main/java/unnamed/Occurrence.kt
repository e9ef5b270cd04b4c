/*
 * Room entity for timestamped occurrences, each linked to a parent Constraint. Deleting that
 * Constraint deletes its occurrences by cascade, and the comparator orders occurrences by time.
 */
package unnamed

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Comparator

@Entity(
    tableName = "occurrences",
    foreignKeys = [
        ForeignKey(
            entity = Constraint::class,
            parentColumns = ["constraintId"],
            childColumns = ["parentConstraintId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [
        Index("parentConstraintId"),
    ],
)
class Occurrence {
    /**
     * Leaving the id at zero lets Room assign it on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var occurrenceId: Int = 0
    var parentConstraintId: String? = null
    var timestamp: Long = 0

    class OccurrenceComparator : Comparator<Occurrence> {
        override fun compare(self: Occurrence, other: Occurrence): Int {
            // Sorts in ascending timestamp order; occurrences with equal timestamps compare as 0.
            return self.timestamp.compareTo(other.timestamp)
        }
    }
}
