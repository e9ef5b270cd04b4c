/*
 * Content type labels read through value. Several strings differ from their constant names, for
 * example CONTENT_TYPE_CHANNEL maps to "chaine".
 */
package fr.telrobex.tracking.models

enum class PianoContentTypeKeys(val value: String) {
    CONTENT_TYPE_VIDEO("video"),
    CONTENT_TYPE_COLLECTION("collection"),
    CONTENT_TYPE_EVENT("event"),
    CONTENT_TYPE_PROGRAM("programme"),
    CONTENT_TYPE_CHANNEL("chaine"),
    CONTENT_TYPE_REGION("region"),
    CONTENT_TYPE_CATEGORY("categorie"),
    CONTENT_TYPE_SUB_CATEGORY("sous_categorie"),
    CONTENT_TYPE_COMPOSITE("composite"),
    CONTENT_TYPE_TAG("tag")
}
