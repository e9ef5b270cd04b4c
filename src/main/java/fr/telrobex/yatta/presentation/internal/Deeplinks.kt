/*
 * Lists each deeplink destination with the path segment that identifies it. Entries are grouped by
 * the layer that parses them.
 */
package fr.telrobex.yatta.presentation.internal

enum class Deeplinks(val path: String) {
    HOME("home"),
    HOME_TOP_10("top10"),
    /**
     * The _ALT entries give a second path string to a destination that also has a main entry, as
     * HOME_TOP_10 has here.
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
    /**
     * This second path sits beside RESET_PASSWORD's own.
     */
    RESET_PASSWORD_ALT("reset"),
    ACCOUNT("votre-compte"),
    NOTIFICATIONS("notifications"),
    PARTNER_CHANNEL("partner"),
    DEBUG("debug"),

    // links of the phone View layer's parsers (presenter/deeplinks)
    OKOO("okoo"),
    SEASON("saison"),
    OVERSEAS("outre-mer"),
    COMPOSITE("composite"),
    WEBVIEW("webview"),
    /**
     * These three paths name full listing pages of videos, programs and lives.
     */
    DEEP_VIDEO_PAGE("toutes-les-videos"),
    DEEP_PROGRAM_PAGE("tous-les-programmes"),
    DEEP_LIVE_PAGE("tous-les-directs"),
    THEME("theme"),
}
