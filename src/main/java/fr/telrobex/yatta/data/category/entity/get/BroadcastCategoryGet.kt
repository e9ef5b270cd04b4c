package fr.telrobex.yatta.data.category.entity.get

import fr.telrobex.yatta.data.internal.dto.CategoryDto
import kotlinx.serialization.Serializable

/**
 * Used to get formatted data from the api
 *
 * @property result The categories we got from the api
 */
@Serializable
data class BroadcastCategoryGet(
    val result: List<CategoryDto>? = null,
)
