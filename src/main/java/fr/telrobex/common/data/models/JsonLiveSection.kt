package fr.telrobex.common.data.models

import kotlinx.serialization.Serializable

/**
 * The live section: the items currently on air.
 */
@Serializable
data class JsonLiveSection(
    val items: List<JsonItem>,
)
