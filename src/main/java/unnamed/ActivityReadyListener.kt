/*
 * Reports readiness straight from the activity monitor's foreground state, and does nothing when
 * asked to show or hide a message.
 */
package unnamed

class ActivityReadyListener(
    activityMonitor: ActivityStateMonitor,
) : MessageDisplayCoordinator {
    private val readyState = activityMonitor.foregroundState
    override fun isReady(): phc<Boolean> = readyState

    override fun show(message: DisplayMessage) = Unit
    override fun hide(message: DisplayMessage) = Unit
}
