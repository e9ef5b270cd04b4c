package fr.telrobex.player.webservice.model.gateway

import com.google.gson.annotations.SerializedName

/**
 * Json Body sent to gateway url
 */
data class TokenBody(
    @field:SerializedName("id")
    val videoId: String?,
    @field:SerializedName("drm_type")
    val drmType: String?,
    @field:SerializedName("license_type")
    val licenseType: String?,
    @field:SerializedName("account_id")
    val accountId: String?
)
