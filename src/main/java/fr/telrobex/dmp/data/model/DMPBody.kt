/*
 * Gson request body whose JSON keys each begin with a dollar sign, bundling events and user
 * identifiers with session status and timestamp.
 */
package fr.telrobex.dmp.data.model

import com.google.gson.annotations.SerializedName

data class DMPBody(
    @SerializedName("\$app_id") val appId: String,
    @SerializedName("\$events") val serializableEvents: List<SerializableEvent>,
    @SerializedName("\$user_identifiers") val userIdentifiers: List<SerializableUserIdentifier>,
    @SerializedName("\$session_status") val sessionStatus: String,
    @SerializedName("\$ts") val ts: Long,
    @SerializedName("\$type") val type: String
)
