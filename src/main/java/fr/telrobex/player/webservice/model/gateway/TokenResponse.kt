package fr.telrobex.player.webservice.model.gateway

import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * Returned by gateway url
 */
data class TokenResponse(
    @field:SerializedName("token")
    val token : String,

    @field:SerializedName("end_at")
    val expirationDate : Date?
)
