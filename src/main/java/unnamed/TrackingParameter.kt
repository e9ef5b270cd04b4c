/*
 * Maps each tracking parameter constant to the key string held in value; callers needing the key
 * must read value, since it differs from the constant name (NAME_PAGE holds nom_page).
 */
package unnamed

enum class TrackingParameter(val value: String) {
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
    ;
}
