/*
 * Serializable username and password pair; both fields are required and non-null.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.Serializable

@Serializable
data class JsonRecommendationUserInfo (
        val username: String,
        val password: String
)
