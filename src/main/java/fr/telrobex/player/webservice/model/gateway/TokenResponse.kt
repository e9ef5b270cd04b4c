package fr.telrobex.player.webservice.model.gateway

import java.util.Date
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Returned by gateway url
 */
data class TokenResponse(
    @field:JsonName("token")
    val token : String,

    @field:JsonName("end_at")
    val expirationDate : Date?
)
