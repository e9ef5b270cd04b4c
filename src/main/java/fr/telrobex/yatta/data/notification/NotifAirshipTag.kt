package fr.telrobex.yatta.data.notification

/**
 * For every tag, two are generated:
 *   one for toute l'actu
 *   one for l'essentiel
 *
 * Example: RG_TOUTE_L_ACTU_AIRSHIP_TAG / RG_L_ESSENTIEL_AIRSHIP_TAG
 */
enum class NotifAirshipTag(
    val tag: String,
) {
    RG_L_ESSENTIEL_AIRSHIP_TAG("rg_l-essentiel"),
    RG_TOUTE_L_ACTU_AIRSHIP_TAG("rg_toute-l-actu"),

    TDF_L_ESSENTIEL_AIRSHIP_TAG("tdf_l-essentiel"),
    TDF_TOUTE_L_ACTU_AIRSHIP_TAG("tdf_toute-l-actu"),

    /**
     * The JO tags do not follow the prefix pattern of the others. Only the exact strings are
     * matched.
     */
    JO_L_ESSENTIEL_AIRSHIP_TAG("jo_essentiel"),
    JO_TOUTE_L_ACTU_AIRSHIP_TAG("jeux_olympiques");

    companion object {
        /**
         * Matching is exact and case-sensitive. A null or unknown value returns null.
         */
        fun find(value: String?): NotifAirshipTag? =
            entries.firstOrNull { it.tag == value }
    }
}
