/*
 * Wraps an optional GeoResponse in one property named reponse.
 */
package fr.telrobex.player.webservice.model.geo

data class GeoResult(val reponse: GeoResponse?)
