/*
 * Holds process-wide login settings in a singleton; updateDelegates replaces the stored error
 * delegate and theme only for arguments that are not null, so passing null keeps the earlier
 * value.
 */
package unnamed

object LoginTracking {

    interface TrackingErrorDelegate {
        fun report(trackingName: String, moreData: String)
    }

    interface TrackerDelegate

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var config: LoginConfig

    private var trackingErrorDelegate: TrackingErrorDelegate? = null

    var theme = LoginTheme()
        private set

    fun updateDelegates(
        trackingErrorDelegate: TrackingErrorDelegate? = null,
        trackerDelegate: TrackerDelegate? = null,
        theme: LoginTheme? = null
    ) {
        trackingErrorDelegate?.let {
            this.trackingErrorDelegate = it
        }

        theme?.let {
            this.theme = it
        }
    }

    /**
     * Does nothing until updateDelegates has stored an error delegate.
     */
    fun reportLoginError(loginTrackingError: LogEvent) {
        trackingErrorDelegate?.report(
            loginTrackingError.trackingName,
            loginTrackingError.moreData
        )
    }

    fun trackLogin(loginTrackingError: Route) = Unit
}
