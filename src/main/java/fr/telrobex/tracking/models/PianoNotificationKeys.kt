/*
 * Enum pairing each notification tracking property with the string key held in its value field.
 */
package fr.telrobex.tracking.models

enum class PianoNotificationKeys(val value: String) {
    SRC_OFFER("src_offre"),
    SRC_PLATFORM("src_platform"),
    SRC_MEDIUM("src_medium"),
    SRC_CAMPAIGN("src_campaign"),
    SRC_PUSH("src_push"),
    SRC_ID_PUSH("src_id_push"),
    SRC_DATE_HEURE_OUVERTURE("src_date_heure_d_ouverture"),
    ONSITEAD_CAMPAIGN("onsitead_campaign")
}
