/*
 * Defines the label stamps that can be shown on a video, each pairing a constant with its French
 * display text in label.
 */
package fr.telrobex.yatta.domain.video.utils

enum class LabelStampValue(val label: String) {
    SAMPLE("extrait"),
    SPONSORED("sponsorisé"),
    LIVE("en direct"),
    LAST_FIVE_DAYS("plus que 5j"),
    LAST_FOUR_DAYS("plus que 4j"),
    LAST_THREE_DAYS("plus que 3j"),
    LAST_TWO_DAYS("plus que 2j"),
    LAST_DAY("plus que 1j"),
    /**
     * Unlike the other labels, this one is a format pattern whose %d slot takes an hour count.
     */
    LAST_HOURS("plus que %dh"),
    UNAVAILABLE("indisponible"),
    TRAILER("bande-annonce"),
    PREVIEW("avant-première"),
    EXPIRED("expiré")
}
