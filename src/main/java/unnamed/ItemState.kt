/*
 * Read-only state of a selectable item: its label, enabled flag and identifier.
 */
package unnamed

internal interface ItemState<T : ClosableResource> {
    val isSelected: Boolean
    val label: String
    val isEnabled: Boolean

    val id: String
}
