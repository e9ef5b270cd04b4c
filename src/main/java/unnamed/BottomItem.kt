/*
 * Immutable value pairing an integer id and an optional section type with a ButtonStyle content.
 */
package unnamed

data class BottomItem(val id: Int, val sectionType: String? = null, val content: ButtonStyle)
