/*
 * Describes a login analytics event whose name comes from the event type. It turns the click,
 * login status, feature and error into a parameter map for tracking.
 */
package unnamed

internal data class LoginAnalyticsEvent(
    val event: EventType,
    val click: EventValue,
    val loginStatus: EventValue?,
    val error: String?,
    val feature: String?
) : AnalyticsEvent(event.value) {
    /**
     * Starts from baseParams, adds the four fields under their TrackingKey names through
     * putIfNotEmpty, and finally passes the map through formatValuesExcept.
     */
    override fun toParams(): Map<String, Any?> {
        return this.baseParams()
            .putIfNotEmpty(TrackingKey.CLICK.value, this.click.value)
            .putIfNotEmpty(TrackingKey.LOGIN_STATUS.value, this.loginStatus?.value)
            .putIfNotEmpty(TrackingKey.FEATURE.value, this.feature)
            .putIfNotEmpty(TrackingKey.ERROR_MESSAGE.value, this.error)
            .formatValuesExcept()
    }

    /**
     * Lists every constructor field by name under a "Login" label.
     */
    override fun toString(): String =
        "Login(event=$event, click=$click, loginStatus=$loginStatus, error=$error, feature=$feature)"
}
