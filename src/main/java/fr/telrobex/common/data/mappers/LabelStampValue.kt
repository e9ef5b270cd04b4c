/*
 * French badge texts used by LabelStampMapper. LAST_HOURS is a format template whose %d the mapper
 * fills with an hour count of at least one.
 */
package fr.telrobex.common.data.mappers

enum class LabelStampValue(val label: String) {
    SAMPLE("extrait"),
    SPONSORED("sponsorisé"),
    LIVE("en direct"),
    LAST_FIVE_DAYS("plus que 5 jours"),
    LAST_FOUR_DAYS("plus que 4 jours"),
    LAST_THREE_DAYS("plus que 3 jours"),
    LAST_TWO_DAYS("plus que 2 jours"),
    LAST_DAY("plus que 1 jour"),
    LAST_HOURS("plus que %dh"),
    UNAVAILABLE("indisponible"),
    TRAILER("bande-annonce"),
    PREVIEW("avant-première"),
    EXPIRED("expiré")
}
