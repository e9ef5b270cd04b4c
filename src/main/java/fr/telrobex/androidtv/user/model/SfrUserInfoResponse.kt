/*
 * Serializable response carrying two nullable user identifiers.
 */
package fr.telrobex.androidtv.user.model

import kotlinx.serialization.Serializable

@Serializable
data class SfrUserInfoResponse(
    val partnerUserId: String?,
    val adsId: String?
)
