/*
 * Holds one media track's id, label and a mutable selection flag.
 */
package unnamed

data class MediaTrackDisplayable(
    val id: Long,
    val label: String,
    var isSelected: Boolean
)
