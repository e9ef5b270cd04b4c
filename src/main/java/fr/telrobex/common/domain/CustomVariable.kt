/*
 * Lists the custom tracking variables; each constant carries in value the lowercase key string to
 * send.
 */
package fr.telrobex.common.domain

/**
 * Use value as the key: for most entries it is not simply the constant's name in lowercase.
 */
enum class CustomVariable(val value: String) {
    TYPE_PAGE("type_page"),
    NAME_PAGE("nom_page"),
    CATEGORY("categorie"),
    SUB_CATEGORY("sous_categorie"),
    CHANNEL("chaine"),
    EVENT("evenement"),
    PROGRAM_NAME("nom_programme"),
    CHANNEL_TYPE("channel_type"),
    VIDEO_FORMAT("format_video"),
    WATCH_DURATION("temps_passe"),
    TYPE("type_video"),
    DATE("date_provenance"),
    PAGE_PROVENANCE("page_provenance"),
    ZONE_PROVENANCE("zone_provenance"),
    POSITION("position_vignette"),
    COLLECTION_NAME("nom_collection"),
    SEASON("saison"),
}
