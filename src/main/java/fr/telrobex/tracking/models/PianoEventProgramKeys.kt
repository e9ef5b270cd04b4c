package fr.telrobex.tracking.models

/**
 * Each CTA value is a prefix followed by the value of the plain constant paired with it.
 */
enum class PianoEventProgramKeys(val value: String) {
    EVENT_CTA_PROGRAM("event_cta_le_programme_par_jour"),
    PROGRAM_PER_DAY("le_programme_par_jour"),

    PLAYER_CTA_LIVE("player_cta_voir_le_direct"),
    SEE_LIVE("voir_le_direct")
}
