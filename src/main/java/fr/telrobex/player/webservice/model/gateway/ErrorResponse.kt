package fr.telrobex.player.webservice.model.gateway

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose as SerializedField

/**
 * Every property has a default, so an instance can be built with no arguments. canRetry and
 * showCode default to false, not null.
 */
data class ErrorResponse(
    @field:SerializedField
    @field:SerializedName("id")
    var id: String? = null,
    @field:SerializedField
    @field:SerializedName("code")
    var code: Int? = null,
    @field:SerializedField
    @field:SerializedName("message")
    var message: String? = null,
    @field:SerializedField
    @field:SerializedName("can_retry")
    var canRetry: Boolean = false,
    @field:SerializedField
    @field:SerializedName("show_code")
    var showCode: Boolean = false,
)
