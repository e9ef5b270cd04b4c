/*
 * Holds one discipline decoded by kotlinx.serialization, which reads its picture URL from the JSON
 * key picto-url.
 */
package fr.telrobex.yatta.presentation.presenter.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JsonDiscipline(
    val id: String,
    val name: String,
    @SerialName("picto-url")
    val pictoUrl: String
)
