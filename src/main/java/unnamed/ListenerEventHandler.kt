/*
 * Forwards every interaction event to the FormListener, then maps state changes onto its pressed
 * flag: a press passes its position, while a drag or focus clears it.
 */
package unnamed

class ListenerEventHandler(
    private val listener: FormListener
) : InteractionListener {
    override fun onInteraction(event: ViewEvent) {
        listener.onEvent(event)
        when (event) {
            is ViewEvent.StateChangeEvent -> when (event.state) {
                is ViewEvent.State.Pressed -> listener.setPressed(event.state.pressPosition)
                ViewEvent.State.Dragged -> listener.setPressed(false)
                ViewEvent.State.Focused -> listener.setPressed(false)
                else -> Unit
            }
            else -> Unit
        }
    }
}
