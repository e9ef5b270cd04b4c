/*
 * Describes an error body parsed by Gson. Every field has a default, so a missing key leaves id,
 * code and message null and both flags false.
 */
package fr.telrobex.player.webservice.model.gateway

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

data class ErrorResponse(
    @field:Expose
    @field:SerializedName("id")
    var id: String? = null,
    @field:Expose
    @field:SerializedName("code")
    var code: Int? = null,
    @field:Expose
    @field:SerializedName("message")
    var message: String? = null,
    @field:Expose
    @field:SerializedName("can_retry")
    var canRetry: Boolean = false,
    @field:Expose
    @field:SerializedName("show_code")
    var showCode: Boolean = false,
)
