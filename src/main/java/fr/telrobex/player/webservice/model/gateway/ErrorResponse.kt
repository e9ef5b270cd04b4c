package fr.telrobex.player.webservice.model.gateway

import com.google.gson.annotations.SerializedName as JsonName
import com.google.gson.annotations.Expose as SerializedField

/**
 * Every property has a default, so an instance can be built with no arguments. canRetry and
 * showCode default to false, not null.
 */
data class ErrorResponse(
    @field:SerializedField
    @field:JsonName("id")
    var id: String? = null,
    @field:SerializedField
    @field:JsonName("code")
    var code: Int? = null,
    @field:SerializedField
    @field:JsonName("message")
    var message: String? = null,
    @field:SerializedField
    @field:JsonName("can_retry")
    var canRetry: Boolean = false,
    @field:SerializedField
    @field:JsonName("show_code")
    var showCode: Boolean = false,
)
