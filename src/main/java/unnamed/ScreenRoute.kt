/*
 * Lists navigation destinations, each constant carrying the path segment string it stands for.
 */
package unnamed

/**
 * Navigation routes, each with its path segment.
 */
enum class ScreenRoute(val path: String) {
    HOME("home"),
    HOME_TOP_10("top10"),
    /**
     * The _ALT entries give a second path string for a destination that is also listed without the
     * suffix. Nothing here ties each pair together, so code matching paths must check both
     * constants.
     */
    HOME_TOP_10_ALT("top-10-du-moment"),
    HOME_LAST_WATCHED("lastwatched"),
    CHANNEL("channel"),
    CATEGORY("category"),
    VIDEO("video"),
    PROGRAM("program"),
    LIVE("live"),
    LIVES("lives"),
    COLLECTION("collection"),
    EVENT("event"),
    CHANNELS("chaines"),
    CHANNEL_EPG("channel_epg"),
    CATEGORIES("categories"),
    SEARCH("recherche"),
    SUB_CATEGORY("subcategory"),
    REGION("region"),
    RESULTS("resultats"),
    ARTICLE("article"),
    MY_VIDEOS("mes-videos"),
    MY_DOWNLOADS("mes-telechargements"),
    INTERESTS("interest"),
    CONSENT("consentements"),
    SIGNUP("inscription"),
    SIGNIN("connexion"),
    FORGOT_PASSWORD("mot-de-passe-oublie"),
    RESET_PASSWORD("reinitialisation-mdp"),
    RESET_PASSWORD_ALT("reset"),
    ACCOUNT("votre-compte"),
    NOTIFICATIONS("notifications"),
    PARTNER_CHANNEL("partner"),
    DEBUG("debug"),
}
