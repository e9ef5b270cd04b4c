/*
 * Lists the item kinds used in the domain layer.
 */
package fr.telrobex.common.domain

/**
 * Entries carry no data, so only their names and declaration order tell them apart.
 */
enum class ItemType {
    PROGRAM,
    FEUILLETON,
    CHANNEL,
    PARTNER,
    CATEGORY,
    SUBCATEGORY,
    COLLECTION,
    REGION,
    EVENT,
    COMPOSITE,
    ARTICLE,
    TAG,
    SUB_TAG,
    INTEGRAL,
    FILM,
    EPISODE,
    EXTRAIT,
    UNITAIRE,
    TRAILER,
    MAKING_OF,
    INTERVIEW,
    TEASER,
    BONUS,
    RESUME,
    FLUX,
    PARTNER_SECTION,
    ;
}
