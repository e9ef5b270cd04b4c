package fr.telrobex.player.webservice.model.gateway

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Json Body sent to gateway url
 */
data class TokenBody(
    @field:JsonName("id")
    val videoId: String?,
    @field:JsonName("drm_type")
    val drmType: String?,
    @field:JsonName("license_type")
    val licenseType: String?,
    @field:JsonName("account_id")
    val accountId: String?
)
