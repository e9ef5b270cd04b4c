/*
 * Serializable model with one percentage that falls back to 0 when the JSON omits it.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.Serializable

@Serializable
data class JsonTransaction(val percentage: Float = 0f)
