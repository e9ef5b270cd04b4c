/*
 * Lists the error kinds reported to tracking, each with the label string sent for it.
 */
package fr.telrobex.yatta.domain.analytics

enum class TrackingError(val label: String) {
    UNKNOWN("inconnue"),
    NETWORK("erreur_reseau"),
    DISCONNECT("deconnexion_compteftv"),
    DISK_SPACE("espace_insuffisant"),
    UNAVAILABLE("video_indisponible")
}
