/*
 * Serializable pair of a link address and its kind, both nullable.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.Serializable

@Serializable
data class JsonProgramLink(val url: String?, val type: ProgramLinkType?)
