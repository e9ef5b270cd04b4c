package unnamed

/**
 * Build-time switches. composeDeeplink: DeeplinkActivity collects its view model's redirection in a
 * composition instead of its lifecycle scope (both hand the screens on the same way).
 */
object FeatureFlags {
    const val composeDeeplink: Boolean = false
}
