/*
 * Model for an age-selection entry; age and link cannot be null, and the other four fields can.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.Serializable

@Serializable
data class JsonAgeSelectionItem(
    val age: Int,
    val link: String,
    val slug: String?,
    val label: String?,
    val sound: String?,
    val background: String?
) {
}
