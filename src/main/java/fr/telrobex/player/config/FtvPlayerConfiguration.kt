package fr.telrobex.player.config

/**
 * A single process-wide object, so a value set here is seen by every caller. The app sets
 * playerActivityClass at its start: the activity the media notification opens.
 */
object FtvPlayerConfiguration {
    var advertisingId: String? = null
    var userId: String? = null
    var userPartnerId: String? = null
    var packageName: String? = null
    var playerActivityClass: Class<*>? = null
    var logEnabled: Boolean = false
    var pianoVisitorId: String? = null
    var publicId: String? = null
    /**
     * Stays PROD unless assigned.
     */
    var environment: Environment = Environment.PROD

    /**
     * When set, the player's web services (gateway, K7, tokenizer, geo, A/B test, analytics) are
     * called on this base URL instead of their hosts; null keeps the hosts of the environment. It
     * starts as the setting `telrobex.player.baseUrl` (a system property, default the stand-in
     * server's address).
     */
    var serviceBaseUrl: String? = System.getProperty("telrobex.player.baseUrl", "http://127.0.0.1:8080/")

    /**
     * The environment can be
     *  - PROD (production)
     *  - PREPROD (pre-production)
     *  - MOCK (local used for test)
     */
    enum class Environment {
        PROD,
        PREPROD,
        MOCK
    }
}
