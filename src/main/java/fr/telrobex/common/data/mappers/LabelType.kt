/*
 * Kinds of badge; None paired with an empty label means no badge.
 */
package fr.telrobex.common.data.mappers

enum class LabelType {
    LastDate,
    Sample,
    Trailer,
    Live,
    Preview,
    Sponsored,
    Editorial,
    None,
}
