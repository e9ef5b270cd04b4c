package fr.telrobex.common.data.models

import kotlinx.serialization.Serializable

/**
 * Written from its callers: one video of JsonLastDiffusion's actions, read by its id.
 */
@Serializable
data class JsonLastDiffusionVideo(
    val id: Int
)
