/*
 * Gson model that wraps an optional geo_info object as a GeoInfo.
 */
package fr.telrobex.player.webservice.model.geo

import com.google.gson.annotations.SerializedName

data class GeoResponse(
        @SerializedName("geo_info")
        val geoInfo: GeoInfo?
)
