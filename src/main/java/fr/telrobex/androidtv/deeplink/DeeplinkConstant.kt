/*
 * Gathers the compile-time strings that deeplink handling shares: URI parts, action and segment
 * names, and an intent extra key.
 */
package fr.telrobex.androidtv.deeplink

interface DeeplinkConstant {
    companion object {
        const val SCHEME = "https"
        const val APPS_LAUNCH_HOST = "www.videoportal.example"

        /**
         * Expands at compile time to SCHEME plus "://" plus APPS_LAUNCH_HOST, so editing either
         * changes it.
         */
        const val BASE_URI = "$SCHEME://$APPS_LAUNCH_HOST"

        const val SearchAndPlay = "SearchAndPlay"
        const val SearchAndDisplayResults = "SearchAndDisplayResults"

        const val SCHEME_YATTA = "yatta"
        const val DEFAULT_CHANNEL = "channel"
        const val LAST_SEGMENT_LIVE = "direct.html"
        const val HTML_EXTENSION = ".html"
        const val SEARCH = "search"
        const val WATCH_NEXT = "watchNext"

        const val EXTRA_DEEPLINK_TRACKING_LABEL = "deeplink_label"
    }
}
