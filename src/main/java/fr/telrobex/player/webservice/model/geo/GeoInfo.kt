package fr.telrobex.player.webservice.model.geo

import unnamed.mpb

/**
 * countryCode is nullable, so callers must handle an absent value.
 */
data class GeoInfo(
        @mpb("country_code")
        val countryCode: String?
)
