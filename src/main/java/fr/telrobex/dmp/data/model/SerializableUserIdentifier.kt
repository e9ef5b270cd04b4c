/*
 * Wire form of one user identifier: a required $type plus three optional ids, each defaulting to
 * null when not given.
 */
package fr.telrobex.dmp.data.model

import com.google.gson.annotations.SerializedName

data class SerializableUserIdentifier(
    @SerializedName("\$type") val type: String,
    @SerializedName("\$compartment_id") val compartmentId: String? = null,
    @SerializedName("\$user_account_id") val userAccountId: String? = null,
    @SerializedName("\$user_agent_id") val userAgentId: String? = null
)
