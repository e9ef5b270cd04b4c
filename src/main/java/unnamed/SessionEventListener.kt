package unnamed

/**
 * Listener for [SessionEvent]s.
 */
interface SessionEventListener {
    /**
     * Receives a [SessionEvent].
     *
     * @param sessionEvent - SessionEvent object.
     */
    fun onSessionEvent(sessionEvent: SessionEvent)
}
