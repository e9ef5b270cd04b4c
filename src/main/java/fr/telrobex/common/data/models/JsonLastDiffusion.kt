/*
 * Maps a JSON object whose "actions" field holds a nullable list of JsonLastDiffusionVideo
 * entries.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.Serializable

@Serializable
data class JsonLastDiffusion(
    val actions: List<JsonLastDiffusionVideo>?
)
