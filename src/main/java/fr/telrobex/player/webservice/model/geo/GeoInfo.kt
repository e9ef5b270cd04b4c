package fr.telrobex.player.webservice.model.geo

import com.google.gson.annotations.SerializedName as mpb

/**
 * countryCode is nullable, so callers must handle an absent value.
 */
data class GeoInfo(
        @mpb("country_code")
        val countryCode: String?
)
