package fr.telrobex.player.webservice.model.geo

import com.google.gson.annotations.SerializedName as mpb

/**
 * geoInfo may be null; check it before reading countryCode.
 */
data class GeoResponse(
        @mpb("geo_info")
        val geoInfo: GeoInfo?
)
