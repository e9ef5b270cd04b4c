/*
 * Identifiers for consent-management screens and clicks, mapped to their label strings.
 */
package fr.telrobex.tracking.models

enum class PianoCMPEventKeys(val value: String) {
    CMP_NOTICE("cmp_notice"),
    CMP_PARAMS("cmp_parametrer"),
    CMP_PARTNERS("cmp_partenaires"),
    CMP_PARTNERS_CLICK("partenaires"),
}
