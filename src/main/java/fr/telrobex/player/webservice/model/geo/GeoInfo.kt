/*
 * Holds the country code that Gson reads from a JSON geo_info object.
 */
package fr.telrobex.player.webservice.model.geo

import com.google.gson.annotations.SerializedName

data class GeoInfo(
        @SerializedName("country_code")
        val countryCode: String?
)
