/*
 * Wraps a response's list of integer taxonomy values.
 */
package fr.telrobex.common.domain

data class TaxonomiesResponse(
    val taxonomies: List<Int>
)
