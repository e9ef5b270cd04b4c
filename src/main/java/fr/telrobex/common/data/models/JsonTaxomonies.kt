/*
 * Serializable model holding the integer list found under the JSON key "taxonomies".
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.Serializable

@Serializable
data class JsonTaxomonies(val taxonomies: List<Int>)
