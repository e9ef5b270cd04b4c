/*
 * Item state holding no view state, only an active flag.
 */
package unnamed

internal class EmptyState(override val isActive: Boolean) : ItemState {

    override val state: ViewState?
        get() = null

    override fun toString(): String {
        // Renders as Empty{Active} or Empty{New}.
        return "Empty{" + (if (isActive) "Active" else "New") + '}'
    }
}
